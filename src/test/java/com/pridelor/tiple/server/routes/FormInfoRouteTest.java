/*
 * Checks the /form routes. They answer with a business object and one of its forms, plus the
 * record when looked up by spec id. Form fields and actions are merged with the business object's
 * definitions.
 */
package com.pridelor.tiple.server.routes;

import static com.pridelor.tiple.server.TestServer.get;
import static com.pridelor.tiple.server.TestServer.getJson;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

class FormInfoRouteTest {

    @Test
    void formInterleavedWithItsBusinessObject() throws Exception {
        // Looked up by form id there is no record, so 'record' is present as a JSON null.
        JsonNode info = getJson("/form/by-form-id/4001");
        assertEquals("triBuilding", info.get("businessObject").get("name").asText());
        assertTrue(info.get("record").isNull());

        // Fields of the first section of the first tab; indexes 3, 4 and 5 are the ones checked
        // below.
        JsonNode fields = info.get("form").get("tabs").get(0).get("sections").get(0).get("fields");
        // A form field takes the properties of the business object field its sequence id names
        JsonNode floor = fields.get(3);
        assertEquals("TRIFLOOROBJID", floor.get("databaseReferenceColumn").asText());
        assertEquals("triFloor", floor.get("locatorBusinessObject").asText());
        assertEquals("Locator", floor.get("type").asText());
        assertEquals("Has", floor.get("association").asText());
        assertEquals("triNameTX", floor.get("locatorSourceField").asText());
        JsonNode country = fields.get(5);
        assertEquals("List", country.get("type").asText());
        assertEquals("Location::triCountry", country.get("list").asText());
        // One that names no business object field keeps its own
        JsonNode removed = fields.get(4);
        assertEquals("triRemovedTX", removed.get("name").asText());
        assertFalse(removed.has("databaseColumn"));

        JsonNode actions = info.get("form").get("actions");
        assertEquals("triBuilding - Synchronous - Set Full Name", actions.get(0).get("workflow").asText());
        assertEquals("[FIELD][{SECTION}{Details}{triCodeTX}] = 'ACT'", actions.get(2).get("attributes").get(0).asText());
        // A form action that the business object does not have
        assertEquals("triRevise", actions.get(1).get("action").asText());
        assertFalse(actions.get(1).has("workflow"));

        // An unknown form id is answered with status 500, not 404.
        assertEquals(500, get("/form/by-form-id/9999").statusCode());
    }

    @Test
    void formByBusinessObjectAndByRecord() throws Exception {
        // Two forms: the default one; one form: that one
        assertEquals(4001, getJson("/form/by-id/1001").get("form").get("id").asInt());
        assertEquals(4003, getJson("/form/by-id/1002").get("form").get("id").asInt());
        // A second path segment picks a named form of that business object instead of its default.
        assertEquals("triBuildingSummary", getJson("/form/by-id/1001/4002").get("form").get("name").asText());
        // No form of that business object
        assertTrue(get("/form/by-id/9999").body().isEmpty());

        // By spec id the answer carries the record as well as the form chosen for it.
        JsonNode byRecord = getJson("/form/by-specid/100002");
        assertEquals("B200 - Annex", byRecord.get("record").get("name").asText());
        assertEquals("triBuildingSummary", byRecord.get("form").get("name").asText());
        // An unknown spec id answers with an empty body; only the body is checked, not the status.
        assertTrue(get("/form/by-specid/999").body().isEmpty());
    }
}
