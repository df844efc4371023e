/*
 * Loads business object 1001 once from the test database, runs its process step, and checks what
 * processing derives for individual fields. It covers formulas turned into field names with their
 * parameters resolved to section paths, extended formula parameters, unit and threshold source
 * fields, locator mappings, and the field order within a section. The static building is shared by
 * all the tests, so no test may change it.
 */
package com.pridelor.tririga.metadataexport.businessobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.pridelor.tiple.server.TestServer;
import com.pridelor.tririga.metadataexport.mappers.BaseMapper;
import com.pridelor.tririga.metadataexport.mappers.BusinessObjectMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BusinessObjectProcessorTest {
    static BusinessObject building;

    @BeforeAll
    static void processBuilding() throws Exception {
        try (SqlSession session = TestServer.openSession()) {
            building = BaseMapper.createInstance(session, null, BusinessObjectMapper.class).findBusinessObject(1001);
        }
        building.process();
    }

    static Field field(String name) {
        // Throws NoSuchElementException when no field has the name, so a missing field fails the
        // calling test instead of giving null.
        return building.getFields().stream().filter(f -> f.getName().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void regularFormulaNamesItsFieldsAndIsSimplified() {
        Field fullName = field("triFullNameTX");
        assertEquals("triIdTX+-+triNameTX", fullName.getFormula());
        // Each parameter maps a field name to its path in the form, here both fields are in the
        // General section.
        assertEquals(Map.of("triIdTX", "[FIELD][{SECTION}{General}{triIdTX}]",
                "triNameTX", "[FIELD][{SECTION}{General}{triNameTX}]"), fullName.getFormulaParameters());

        // A formula that names a field the business object does not have, with a spaced separator
        assertEquals("Field not found", field("triLegacyNameTX").getFormulaParameters().get("triRemovedTX"));
        assertEquals("triNameTX+<space>-<space>+triRemovedTX", field("triLegacyNameTX").getFormula());
    }

    @Test
    void extendedFormulaParameters() {
        Field totalCost = field("triTotalCostNU");
        // List.copyOf keeps the map's iteration order, so the test checks that A comes before B,
        // not only that both keys exist.
        assertEquals(List.of("A", "B"), List.copyOf(totalCost.getFormulaParameters().keySet()));
        assertEquals("[Sum]triBuilding - Total Cost", totalCost.getFormulaParameters().get("A"));
        assertEquals("Details::triAreaNU", totalCost.getFormulaParameters().get("B"));

        // An extended formula without parameters
        assertNull(field("triBrokenFormulaNU").getFormulaParameters());
    }

    @Test
    void sourceFieldsAndLocatorMappingsAreNamed() {
        // The unit source field and the threshold source field are given by name, not by id.
        assertEquals("triAreaUO", field("triAreaNU").getUomSourceField());
        assertEquals("triAreaNU", field("triAreaStatusTX").getThresholdSourceField());
        assertEquals(List.of("General:triLevelNU --> Details:triCodeTX", "General:triNameTX --> General:triLegacyNameTX"),
                field("triFloorTX").getLocatorMappings());
        // In the first section the fields come out in alphabetical order of their names.
        assertEquals(List.of("triAreaNU", "triAreaStatusTX", "triAreaUO", "triBrokenFormulaNU", "triCodeTX", "triTotalCostNU"),
                building.getSections().get(0).getFields().stream().map(Field::getName).toList());
    }
}
