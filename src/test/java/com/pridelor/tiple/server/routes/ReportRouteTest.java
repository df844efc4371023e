/*
 * Checks /report/by-id, which answers with the processed report, unlike /metadata/reports/{id},
 * which keeps the raw shape.
 */
package com.pridelor.tiple.server.routes;

import static com.pridelor.tiple.server.TestServer.get;
import static com.pridelor.tiple.server.TestServer.getJson;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

class ReportRouteTest {

    @Test
    void reportIsProcessed() throws Exception {
        JsonNode report = getJson("/report/by-id/6001");

        // Processing drops the raw allColumns (10 for this report) and keeps the 3 shown columns.
        assertFalse(report.has("allColumns"));
        assertEquals(3, report.get("columns").size());
        assertEquals("Code", report.get("groupBy").get(0).get("label").asText());
        assertEquals("Active", report.get("systemFilter").get(0).get("label").asText());
        // Here the data source is nested under businessObjects rather than the raw dataSourceFlat.
        assertEquals("triBuilding", report.get("dataSource").get("businessObjects").get(0).get("businessObject").asText());
        assertEquals("Average Area", report.get("aggregations").get(0).get("label").asText());
        assertEquals("Total Area", report.get("aggregations").get(2).get("label").asText());
        assertEquals("triBuilding - Metric - Area", report.get("relatedReports").get(0).get("name").asText());
        // Related reports can come from other modules: the third is a module 20 query.
        assertEquals("triWorkTask - Query - Open Tasks", report.get("relatedReports").get(2).get("name").asText());

        assertEquals("triFloor", getJson("/report/by-id/6002").get("businessObject").asText());
        // An unknown report id answers with 500 here, while /metadata/reports gives an empty body.
        assertEquals(500, get("/report/by-id/9999").statusCode());
    }
}
