/*
 * Builds three lists in memory (regions, then countries, then cities) and links each as a
 * dependent list of the one above. It checks that process nests each child value under the value
 * whose id equals its parent id, on both levels.
 */
package com.pridelor.tririga.metadataexport.list;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

class ListProcessorTest {

    @Test
    void dependentValuesAreNestedUnderTheirParentValueOnEachLevel() throws Exception {
        List region = list(value(1, 0, "North"), value(2, 0, "South"));
        // Countries 11 and 12 point to North (id 1), and 13 to South (id 2). Oslo points to Norway
        // (11) and Rome to Italy (13).
        List country = list(value(11, 1, "Norway"), value(12, 1, "Sweden"), value(13, 2, "Italy"));
        List city = list(value(21, 11, "Oslo"), value(22, 13, "Rome"));
        region.getDependentLists().add(country);
        country.getDependentLists().add(city);

        ListProcessor.process(region);

        // At the last level a value maps to an array of names, as Sweden's empty array shows,
        // while the higher levels map to objects.
        assertEquals("{\"North\":{\"Norway\":[\"Oslo\"],\"Sweden\":[]},\"South\":{\"Italy\":[\"Rome\"]}}",
                new ObjectMapper().valueToTree(region).get("values").toString());
    }

    private static List list(ListValue... values) {
        List list = new List();
        list.getValueItems().addAll(java.util.List.of(values));
        return list;
    }

    private static ListValue value(int id, int parentListValueId, String text) {
        ListValue value = new ListValue();
        value.setId(id);
        value.setParentListValueId(parentListValueId);
        value.setValue(text);
        return value;
    }
}
