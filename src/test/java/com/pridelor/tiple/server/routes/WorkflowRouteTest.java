/*
 * Checks the routes that map workflow instance ids to the workflow definition and version they
 * came from, either one id in the path or several ids in a JSON body.
 */
package com.pridelor.tiple.server.routes;

import static com.pridelor.tiple.server.TestServer.get;
import static com.pridelor.tiple.server.TestServer.getJson;
import static com.pridelor.tiple.server.TestServer.postJson;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

class WorkflowRouteTest {

    @Test
    void sourceOfAnInstanceIsTheVersionItRanFrom() throws Exception {
        JsonNode workflow = getJson("/workflow/source-of/900001");
        assertEquals(5001, workflow.get("id").asInt());
        assertEquals(2, workflow.get("version").asInt());

        // An id with no known instance gives an empty body.
        assertTrue(get("/workflow/source-of/1").body().isEmpty());
    }

    @Test
    void sourcesOfSeveralInstances() throws Exception {
        // The answer keeps the order of the requested ids, and the unknown id 1 keeps its place as
        // a JSON null, so three ids give three entries.
        JsonNode workflows = postJson("/workflow/sources", "{\"workflowIds\":[900002,900003,1]}").get("workflows");

        assertEquals(3, workflows.size());
        assertEquals("triWorkTask - triCreateDraft - Create", workflows.get(0).get("name").asText());
        assertEquals(5002, workflows.get(1).get("id").asInt());
        assertTrue(workflows.get(2).isNull());
    }
}
