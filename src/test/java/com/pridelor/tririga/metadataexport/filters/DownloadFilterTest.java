/*
 * Checks the two download filters that decide which items an export writes. isMatch takes an item
 * type, a module, one business object or several, and the item's name. DownloadFilterOmPackage
 * matches only the items held by the packages that OmPackageMapper loads by name. An empty
 * DownloadFilterSimple matches anything, but once an allow list has entries, only items whose
 * module, business object or name is listed match.
 */
package com.pridelor.tririga.metadataexport.filters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pridelor.tiple.server.TestServer;
import com.pridelor.tririga.metadataexport.businessobject.BusinessObjectFileWriter;
import com.pridelor.tririga.metadataexport.jsonviews.Public;
import com.pridelor.tririga.metadataexport.mappers.BaseMapper;
import com.pridelor.tririga.metadataexport.mappers.BusinessObjectMapper;
import com.pridelor.tririga.metadataexport.mappers.MetadataMapper;
import com.pridelor.tririga.metadataexport.mappers.OmPackageMapper;

import java.nio.file.Path;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DownloadFilterTest {

    @Test
    void omPackageLetsThroughExactlyWhatTheNamedPackagesHold(@TempDir Path dir) throws Exception {
        DownloadFilterOmPackage filter;
        try (SqlSession session = TestServer.openSession()) {
            filter = new DownloadFilterOmPackage(
                    BaseMapper.createInstance(session, null, OmPackageMapper.class).getOmPackages(List.of("Building Release")));
            BusinessObjectFileWriter.write(dir.toString(),
                    BaseMapper.createInstance(session, null, MetadataMapper.class).getObjectStructure(),
                    BaseMapper.createInstance(session, null, BusinessObjectMapper.class),
                    false, false, new ObjectMapper(), filter, Public.class);
        }
        // A business object is matched by module and name, whatever business object it is asked with;
        // triWorkTask is in another package
        assertEquals(List.of("Location-triBuilding.json"), List.of(dir.toFile().list()));

        assertTrue(filter.isMatch("Form", "Location", "triBuilding", "triBuildingSummary"));
        assertFalse(filter.isMatch("Query", "Location", "triBuilding", "triBuildingSummary"));
        assertFalse(filter.isMatch("Form", "Request", "triBuilding", "triBuildingSummary"));
        assertFalse(filter.isMatch("Form", "Location", "triFloor", "triBuildingSummary"));
        // Type, module, business object and name must all agree with an item in the package:
        // changing any one of them gives no match, even asking for the form under its business
        // object's name.
        assertFalse(filter.isMatch("Form", "Location", "triBuilding", "triBuilding"));
        // A report matches when any of its business objects is the item's
        assertTrue(filter.isMatch("Query", "Location", new String[]{"triFloor", "triBuilding"}, "triBuilding - Report - All Buildings"));
        // For lists the business object is empty, and only type, module and name decide the match.
        assertTrue(filter.isMatch("List", "Location", "", "triCountry"));
        assertFalse(filter.isMatch("List", "Location", "", "triStateProvince"));
        assertFalse(filter.isMatch("Uom", "", "", "Area"));
    }

    @Test
    void simpleFilterLetsThroughAllowedModulesBusinessObjectsAndObjects() {
        DownloadFilterSimple filter = new DownloadFilterSimple();
        assertTrue(filter.isMatch("Uom", "", "", "Area"));

        filter.getAllowedModules().add("Location");
        assertTrue(filter.isMatch("Form", "Location", "triFloor", "triFloor"));
        assertFalse(filter.isMatch("Form", "Request", "triWorkTask", "triWorkTask"));
        // Once an allow list has an entry, items outside it fail, so the Uom that matched the
        // empty filter no longer matches.
        assertFalse(filter.isMatch("Uom", "", "", "Area"));

        filter.getAllowedBusinessObjects().add("triWorkTask");
        // For a query, one allowed business object among several is enough for a match.
        assertTrue(filter.isMatch("Query", "Request", new String[]{"triServiceRequest", "triWorkTask"}, "Open Tasks"));
        assertFalse(filter.isMatch("Query", "Request", new String[]{"triServiceRequest"}, "Open Requests"));

        filter.getAllowedObjects().add("triPriority");
        // The name with spaces around it still matches the allowed triPriority.
        assertTrue(filter.isMatch("List", "Request", "", " triPriority "));
        assertFalse(filter.isMatch("List", "Request", "", "triRequestClass"));
    }
}
