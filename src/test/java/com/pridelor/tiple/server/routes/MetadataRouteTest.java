/*
 * Checks the read-only /metadata routes: module and business object trees, workflows with their
 * download redirects, reports and forms. List routes give trimmed entries, while single-item
 * routes give the processed detail. A missing item is answered differently per route: 404 for
 * modules and workflows, 500 for business objects and forms, and an empty body for reports.
 */
package com.pridelor.tiple.server.routes;

import static com.pridelor.tiple.server.TestServer.get;
import static com.pridelor.tiple.server.TestServer.getJson;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

class MetadataRouteTest {

    @Test
    void objectStructure() throws Exception {
        // /metadata/all nests modules, their business objects and each object's forms; the default
        // form comes first.
        JsonNode all = getJson("/metadata/all");
        assertEquals("Location", all.get(0).get("name").asText());
        JsonNode building = all.get(0).get("businessObjects").get(0);
        assertEquals("triBuilding", building.get("name").asText());
        assertEquals(2, building.get("forms").size());
        assertTrue(building.get("forms").get(0).get("defaultForm").asBoolean());

        JsonNode modules = getJson("/metadata/modules");
        // The module list holds both modules without their business objects nested in.
        assertEquals(2, modules.size());
        assertFalse(modules.get(0).has("businessObjects"));

        assertEquals("Request", getJson("/metadata/modules/20").get("name").asText());
        assertEquals(404, get("/metadata/modules/99").statusCode());

        JsonNode businessObjects = getJson("/metadata/modules/20/businessobjects");
        assertEquals("triServiceRequest", businessObjects.get(0).get("name").asText());
        // Listed business objects leave out their forms, which /metadata/all does include.
        assertFalse(businessObjects.get(0).has("forms"));
    }

    @Test
    void businessObjectIsProcessed() throws Exception {
        // The single business object answer is processed: fields are grouped in named sections
        // with readable types, and associations, events and actions are turned into text.
        JsonNode building = getJson("/metadata/modules/10/businessobjects/1001");

        JsonNode sections = building.get("sections");
        assertEquals("Details", sections.get(0).get("name").asText());
        JsonNode general = sections.get(1);
        assertEquals("triActiveBL", general.get("fields").get(0).get("name").asText());
        assertEquals("Boolean", general.get("fields").get(0).get("type").asText());

        assertEquals("triIdTX+-+triNameTX", building.get("publishName").asText());
        assertEquals("[FIELD][{SECTION}{Details}{triCodeTX}]", building.get("publishNamePrefixParameters").get("triCodeTX").asText());
        // Association.getName builds this text: association 'Has', module 'Location' and object
        // 'triFloor' give 'Has --> Location:triFloor'.
        assertEquals("Has --> Location:triFloor", building.get("associations").get(0).asText());
        // Events are keyed by event name, each mapping to the names of the workflows it starts.
        assertEquals("triBuilding - Synchronous - Set Full Name", building.get("events").get("Save").get(0).asText());

        JsonNode actions = building.get("actions");
        // asText gives "null" for a JSON null as well as for that text, so either passes.
        assertEquals("null", actions.get(0).get("currentState").asText());
        assertEquals("[FIELD][{SECTION}{Details}{triCodeTX}] = 'ACT'", actions.get(2).get("attributes").get(0).asText());
        // An attribute that refers to a field the object lacks is rendered as 'Field not found'.
        assertEquals("Field not found = 'RETIRED'", actions.get(1).get("attributes").get(0).asText());

        assertEquals("triWorkTask", getJson("/metadata/modules/20/businessobjects/2001").get("name").asText());
        assertEquals(500, get("/metadata/modules/10/businessobjects/9999").statusCode());
    }

    @Test
    void workflows() throws Exception {
        assertEquals(5, getJson("/metadata/workflows").size());
        assertEquals(3, getJson("/metadata/workflows/5001").get("version").asInt());
        assertEquals(404, get("/metadata/workflows/9999").statusCode());

        HttpResponse<String> download = get("/metadata/workflows/5005?download=true");
        // download=true redirects to the platform's workflow text servlet; the Location carries
        // the workflow id and its version, here 5005 and 4.
        assertEquals(302, download.statusCode());
        assertTrue(download.headers().firstValue("Location").orElse("")
                .endsWith("/WFTextSingleCldServlet.srv?wftId=5005&wftVersion=4&isListAllVersions=false"));
        assertEquals(404, get("/metadata/workflows/9999?download=true").statusCode());

        assertEquals(4, getJson("/metadata/modules/10/workflows").size());
        assertEquals(1, getJson("/metadata/modules/20/workflows").size());
        // Business object 1001 has 3 of module 10's 4 workflows.
        assertEquals(3, getJson("/metadata/modules/10/businessobjects/1001/workflows").size());

        String path = "/metadata/modules/10/businessobjects/1001/workflows/";
        assertEquals("triBuilding - triActivate - Activate", getJson(path + "5002").get("name").asText());
        // A workflow of another business object is not found under this one
        assertEquals(404, get(path + "5004").statusCode());
        // The download redirect under a business object carries that workflow's own version, 1 for
        // 5002.
        assertTrue(get(path + "5002?download=true").headers().firstValue("Location").orElse("")
                .contains("wftId=5002&wftVersion=1"));
        assertEquals(404, get(path + "5004?download=true").statusCode());
    }

    @Test
    void reports() throws Exception {
        JsonNode reports = getJson("/metadata/reports");
        assertEquals(4, reports.size());
        // A report over several business objects lists them joined by a comma.
        assertEquals("triBuilding,triFloor", reports.get(0).get("businessObject").asText());

        JsonNode report = getJson("/metadata/reports/6001");
        assertEquals("triBuilding - Report - All Buildings", report.get("name").asText());
        // As the database holds it: flat data sources and all columns
        assertEquals(10, report.get("allColumns").size());
        assertEquals(1, report.get("dataSourceFlat").size());
        // An unknown report answers with an empty body rather than an error status.
        assertTrue(get("/metadata/reports/9999").body().isEmpty());

        assertEquals(3, getJson("/metadata/modules/10/reports").size());
        assertEquals("triWorkTask - Query - Open Tasks", getJson("/metadata/modules/20/reports").get(0).get("name").asText());
        assertEquals(2, getJson("/metadata/modules/10/businessobjects/1002/reports").size());
        // Object 2001 belongs to module 20 (see above), so under module 10 it yields an empty
        // list, not an error.
        assertEquals(0, getJson("/metadata/modules/10/businessobjects/2001/reports").size());
        assertEquals("Metric", getJson("/metadata/modules/10/businessobjects/1001/reports/6003").get("reportType").asText());
    }

    @Test
    void forms() throws Exception {
        JsonNode forms = getJson("/metadata/modules/10/businessobjects/1001/forms");
        assertEquals(2, forms.size());
        assertEquals("triBuildingSummary", forms.get(1).get("name").asText());
        // The same holds for forms: none of object 2001's forms are found under module 10.
        assertEquals(0, getJson("/metadata/modules/10/businessobjects/2001/forms").size());

        JsonNode form = getJson("/metadata/modules/10/businessobjects/1001/forms/4001");
        assertEquals("Building", form.get("label").asText());
        assertEquals(2, form.get("tabs").size());
        assertEquals("triFloor", form.get("includes").get(0).get("childBusinessObject").asText());
        // Field 3 of the first section is the floor locator, whose field action is labelled Find.
        assertEquals("Find", form.get("tabs").get(0).get("sections").get(0).get("fields").get(3).get("fieldAction").get("label").asText());

        assertEquals("Summary", getJson("/metadata/modules/10/businessobjects/1001/forms/4002").get("tabs").get(0).get("name").asText());
        // An unknown form id answers with 500.
        assertEquals(500, get("/metadata/modules/10/businessobjects/1001/forms/9999").statusCode());
    }
}
