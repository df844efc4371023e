/*
 * Checks /record/by-specid, which answers with a record's business object, form, name and a flat
 * map of field values.
 */
package com.pridelor.tiple.server.routes;

import static com.pridelor.tiple.server.TestServer.get;
import static com.pridelor.tiple.server.TestServer.getJson;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

class RecordRouteTest {

    @Test
    void recordWithItsFieldValues() throws Exception {
        JsonNode record = getJson("/record/by-specid/100001");
        assertEquals("triBuilding", record.get("businessObject").asText());
        assertEquals("triBuilding", record.get("form").asText());
        assertEquals("B100 - Headquarters", record.get("name").asText());

        // Keys with the suffixes _Reference, _Uom and _UomType, and the keys Parent_Section and
        // System..., sit beside the plain field values and are all counted in the 14 below.
        JsonNode fields = record.get("fields");
        assertEquals("Headquarters", fields.get("triNameTX").asText());
        assertEquals(100011, fields.get("triFloorTX_Reference").asLong());
        assertEquals("square feet", fields.get("triAreaNU_Uom").asText());
        assertEquals("Area", fields.get("triAreaUO_UomType").asText());
        assertEquals(100000, fields.get("Parent_Section").asLong());
        assertEquals("triActive", fields.get("SystemState").asText());
        assertEquals(100000, fields.get("SystemParent_Reference").asLong());
        assertEquals("triDraft", fields.get("SystemPriorState").asText());
        assertEquals("N", fields.get("SystemReserveFlag").asText());
        // Dropped: SPEC_ID and SYS_CREATEDBY by columnRemap, TRILEGACYCODE as no field names it
        assertEquals(14, fields.size());

        // Record 100011 is the one that 100001's triFloorTX_Reference points to.
        assertEquals("Level 1", getJson("/record/by-specid/100011").get("fields").get("triNameTX").asText());
        // An unknown spec id answers with an empty body.
        assertTrue(get("/record/by-specid/999").body().isEmpty());
        // Associations are left out of the record answer entirely.
        assertFalse(record.has("associations"));
    }
}
