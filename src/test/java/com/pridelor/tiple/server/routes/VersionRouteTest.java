/*
 * Checks the server's version route and its cross-origin headers through the shared TestServer
 * helpers. The JSON answer must carry the name and the same version that BuildInfo reports, an
 * OPTIONS request to the same path must get 200 with the allowed origin, and a path with no route
 * must get 404.
 */
package com.pridelor.tiple.server.routes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;
import com.pridelor.tiple.server.BuildInfo;
import com.pridelor.tiple.server.TestServer;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

class VersionRouteTest {

    @Test
    void versionAnswersTheBuildInformation() throws Exception {
        JsonNode version = TestServer.getJson("/version");

        assertEquals("Tiple", version.get("name").asText());
        assertEquals(BuildInfo.getInstance().getVersion(), version.get("version").asText());
        // A literal "${" placeholder would mean the version was never filled in, and comparing
        // with BuildInfo alone would still pass if both sides kept the placeholder.
        assertFalse(version.get("version").asText().contains("${"));
    }

    @Test
    void corsHeadersOnOptionsAndAnswers() throws Exception {
        HttpResponse<String> options = TestServer.send("OPTIONS", "/version", null);
        assertEquals(200, options.statusCode());
        // The allowed origin is expected on the preflight answer and, below, on the ordinary GET
        // answer as well.
        assertEquals("http://client.test", options.headers().firstValue("Access-Control-Allow-Origin").orElse(null));

        HttpResponse<String> answer = TestServer.get("/version");
        assertEquals("http://client.test", answer.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
        // A foreign page may read answers, but not with the user's credentials
        assertFalse(answer.headers().firstValue("Access-Control-Allow-Credentials").isPresent());
    }

    @Test
    void pathWithoutRouteAnswers404() throws Exception {
        assertEquals(404, TestServer.get("/no/such/route").statusCode());
    }
}
