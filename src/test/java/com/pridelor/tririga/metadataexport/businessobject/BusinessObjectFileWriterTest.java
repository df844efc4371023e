/*
 * Tests BusinessObjectFileWriter against the test database. Business objects from the object
 * structure pass through a download filter and are written under a Jackson view, one JSON file
 * each named module-object, and are then read back. The first test checks that a module filter
 * keeps only the Location objects and that the Public view leaves out the raw field list. The
 * second writes twice into the same directory to check that existing files stay as they are and
 * that the UnProcessed view keeps raw formulas.
 */
package com.pridelor.tririga.metadataexport.businessobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pridelor.tiple.server.TestServer;
import com.pridelor.tririga.metadataexport.filters.DownloadFilterSimple;
import com.pridelor.tririga.metadataexport.jsonviews.Public;
import com.pridelor.tririga.metadataexport.jsonviews.UnProcessed;
import com.pridelor.tririga.metadataexport.mappers.BaseMapper;
import com.pridelor.tririga.metadataexport.mappers.BusinessObjectMapper;
import com.pridelor.tririga.metadataexport.mappers.MetadataMapper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BusinessObjectFileWriterTest {
    final ObjectMapper json = new ObjectMapper();

    @Test
    void writesAndReadsTheFilteredBusinessObjects(@TempDir Path dir) throws Exception {
        DownloadFilterSimple filter = new DownloadFilterSimple();
        filter.getAllowedModules().add("Location");

        try (SqlSession session = TestServer.openSession()) {
            BusinessObjectFileWriter.write(dir.toString(),
                    BaseMapper.createInstance(session, null, MetadataMapper.class).getObjectStructure(),
                    BaseMapper.createInstance(session, null, BusinessObjectMapper.class),
                    false, false, json, filter, Public.class);
        }

        // Only the two business objects of the Location module pass the filter, and each gets one
        // file named after its module and its own name.
        assertEquals(List.of("Location-triBuilding.json", "Location-triFloor.json"),
                List.of(dir.toFile().list()).stream().sorted().toList());

        List<BusinessObject> read = BusinessObjectFileWriter.read(dir.toString(), json);
        BusinessObject building = read.stream().filter(b -> b.getName().equals("triBuilding")).findFirst().orElseThrow();
        assertEquals("Details", building.getSections().get(0).getName());
        // The object read back carries processed sections, with six of its fields in the first
        // section, Details.
        assertEquals(6, building.getSections().get(0).getFields().size());
        // Public leaves out the raw lists
        assertNull(building.getFields());
    }

    @Test
    void unprocessedViewAndNewObjectsOnly(@TempDir Path dir) throws Exception {
        DownloadFilterSimple filter = new DownloadFilterSimple();
        filter.getAllowedObjects().add("triBuilding");
        File existing = dir.resolve("Location-triFloor.json").toFile();
        // A file with known text sits where the floor's JSON would go, so the test can see whether
        // either pass overwrites it.
        Files.writeString(existing.toPath(), "kept");

        try (SqlSession session = TestServer.openSession()) {
            List<com.pridelor.tririga.metadataexport.metadata.ModuleStructure> structure =
                    BaseMapper.createInstance(session, null, MetadataMapper.class).getObjectStructure();
            BusinessObjectMapper mapper = BaseMapper.createInstance(session, null, BusinessObjectMapper.class);
            // Only triBuilding is allowed in this first pass, so only its file is written, under
            // the UnProcessed view.
            BusinessObjectFileWriter.write(dir.toString(), structure, mapper, true, true, json, filter, UnProcessed.class);

            filter.getAllowedObjects().add("triFloor");
            // With triFloor now allowed, this pass could write both objects, yet the checks below
            // still find the hand-written floor text and the UnProcessed building output from the
            // first pass.
            BusinessObjectFileWriter.write(dir.toString(), structure, mapper, false, true, json, filter, Public.class);
        }

        assertEquals("kept", Files.readString(existing.toPath()));
        String building = Files.readString(dir.resolve("Location-triBuilding.json"));
        // Not processed: the formula keeps its raw form and the fields their flat list
        assertTrue(building.contains("10011^triIdTX|-|10012^triNameTX"));
        assertTrue(building.contains("\"fields\""));
        assertFalse(building.contains("\"Boolean\""));
    }
}
