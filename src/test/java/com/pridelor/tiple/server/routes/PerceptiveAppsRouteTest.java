/*
 * Checks /perceptiveapp/datasource. Its answer pairs the data source, with its business object and
 * actions resolved, with a list of validation messages.
 */
package com.pridelor.tiple.server.routes;

import static com.pridelor.tiple.server.TestServer.get;
import static com.pridelor.tiple.server.TestServer.getJson;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PerceptiveAppsRouteTest {

    /**
     * Keeps the messages in answer order, so tests compare against exact, ordered lists.
     */
    static List<String> errors(JsonNode output) {
        List<String> errors = new ArrayList<>();
        output.get("errors").forEach(e -> errors.add(e.asText()));
        return errors;
    }

    @Test
    void dataSourceWithReferencesAndErrors() throws Exception {
        JsonNode output = getJson("/perceptiveapp/datasource/8001");

        JsonNode dataSource = output.get("dataSource");
        assertEquals("Location", dataSource.get("module").asText());
        assertEquals("triBuilding", dataSource.get("businessObject").asText());
        // Actions are resolved to the names of the workflows they start.
        assertEquals("triBuilding - triActivate - Activate", dataSource.get("actions").get(0).get("workflow").asText());

        // 'name' (STRING_WITH_ID) and 'id' match their columns
        assertEquals(List.of(
                "The data type for column 'triAreaNU' does not match. Actual='Number', Datasource='STRING'",
                "Cannot find the column 'legacyCode' in the report 'triBuilding - Report - All Buildings'",
                "The field 'name' is defined more than once."), errors(output));
    }

    @Test
    void missingQueryAndOtherDataSourceTypes() throws Exception {
        // A data source over a query that does not exist yields just that one message.
        assertEquals(List.of("Cannot find the query: 'triWorkTask - Query - Closed Tasks'"),
                errors(getJson("/perceptiveapp/datasource/8002")));

        JsonNode record = getJson("/perceptiveapp/datasource/8003");
        // An empty list, not a missing key, when the data source validates without messages.
        assertEquals(List.of(), errors(record));
        assertEquals("triFloor", record.get("dataSource").get("businessObject").asText());

        // An unknown data source id answers with 500.
        assertEquals(500, get("/perceptiveapp/datasource/9999").statusCode());
    }
}
