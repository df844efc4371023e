/*
 * Checks the portal section routes: one section by id, and a POST that fetches several by id.
 */
package com.pridelor.tiple.server.routes;

import static com.pridelor.tiple.server.TestServer.get;
import static com.pridelor.tiple.server.TestServer.getJson;
import static com.pridelor.tiple.server.TestServer.postJson;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

class PortalRouteTest {

    @Test
    void portalSections() throws Exception {
        // The section type comes back as a readable name such as Manager.
        JsonNode section = getJson("/portal/section/813");
        assertEquals("triQuickLinks", section.get("name").asText());
        assertEquals("Manager", section.get("sectionType").asText());

        // A missing section is an empty answer
        HttpResponse<String> missing = get("/portal/section/999");
        assertEquals(200, missing.statusCode());
        assertTrue(missing.body().isEmpty());

        // Answers keep the requested order, 814 then 811, and put a JSON null where an id, here
        // 999, has no section, so index i matches the i-th requested id.
        JsonNode sections = postJson("/portal/sections", "{\"portalSectionIds\":[814,811,999]}").get("portalSections");
        assertEquals(3, sections.size());
        assertEquals("Buildings", sections.get(0).get("label").asText());
        assertEquals("triMyTasks", sections.get(1).get("name").asText());
        assertTrue(sections.get(2).isNull());
    }
}
