/*
 * Tests RecordFileWriter, which picks records by record id, by path or by business object id,
 * writes one JSON file per record and reads them back. writeAndRead fills one selection list and
 * passes the others empty, together with the detailed flag. With the flag set, a record carries
 * forward and reverse associations grouped by module and business object, plus its reference
 * columns. Without it, associations are null and reference and parent columns are left out, while
 * the other columns stay.
 */
package com.pridelor.tririga.metadataexport.record;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pridelor.tiple.server.TestServer;
import com.pridelor.tririga.metadataexport.filters.DownloadFilterSimple;
import com.pridelor.tririga.metadataexport.jsonviews.Public;
import com.pridelor.tririga.metadataexport.mappers.BaseMapper;
import com.pridelor.tririga.metadataexport.mappers.BusinessObjectMapper;
import com.pridelor.tririga.metadataexport.mappers.MetadataMapper;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecordFileWriterTest {
    final ObjectMapper json = new ObjectMapper();

    /**
     * ids, paths and businessObjects are the three ways to pick records, and each test fills only
     * one of them.
     */
    List<Record> writeAndRead(Path dir, List<Long> ids, List<String> paths, List<Long> businessObjects, boolean detailed) throws Exception {
        try (SqlSession session = TestServer.openSession()) {
            RecordFileWriter.write(dir.toString(), ids, paths, businessObjects, detailed, false, false, json,
                    BaseMapper.createInstance(session, null, MetadataMapper.class),
                    BaseMapper.createInstance(session, null, BusinessObjectMapper.class),
                    new DownloadFilterSimple(), Public.class);
        }
        return RecordFileWriter.read(dir.toString(), json);
    }

    @Test
    void byRecordIdWithAssociations(@TempDir Path dir) throws Exception {
        List<Record> records = writeAndRead(dir, List.of(100001L), List.of(), List.of(), true);

        // The record name, spaces included, ends the file name.
        assertEquals(List.of("Location-triBuilding-triBuilding-B100 - Headquarters.json"), List.of(dir.toFile().list()));
        Record record = records.get(0);
        assertEquals(Map.of("Location", Map.of("triFloor", List.of("Level 1", "Level 2"))), record.getAssociations());
        // Reverse associations hold the same two floors plus a work task from the Request module.
        assertEquals(Map.of("Location", Map.of("triFloor", List.of("Level 1", "Level 2")),
                "Request", Map.of("triWorkTask", List.of("Repair the roof"))), record.getReverseAssociations());
        assertTrue(record.getFields().containsKey("triFloorTX_Reference"));
    }

    @Test
    void byPathAndByBusinessObjectWithoutAssociations(@TempDir Path dir) throws Exception {
        // The path uses backslash separators, each written doubled in the Java string.
        List<Record> byPath = writeAndRead(dir.resolve("path"), List.of(), List.of("\\Locations\\North Campus"), List.of(), false);
        assertEquals(List.of("B100 - Headquarters", "B200 - Annex"), byPath.stream().map(Record::getName).sorted().toList());

        List<Record> byBusinessObject = writeAndRead(dir.resolve("bo"), List.of(), List.of(), List.of(1001L), false);
        // Business object 1001 gives three records, one more than the two found under the North
        // Campus path.
        assertEquals(3, byBusinessObject.size());
        Record headquarters = byBusinessObject.stream().filter(r -> r.getName().startsWith("B100")).findFirst().orElseThrow();
        assertNull(headquarters.getAssociations());

        // Reference ids are left out when not asked for; the other columns stay
        Map<String, Object> fields = headquarters.getFields();
        assertFalse(fields.containsKey("triFloorTX_Reference"));
        assertFalse(fields.containsKey("Parent_Section"));
        assertFalse(fields.containsKey("SystemParent_Reference"));
        // Columns that are not references keep their values, such as the unit type and the system
        // state.
        assertEquals("Area", fields.get("triAreaUO_UomType"));
        assertEquals("triActive", fields.get("SystemState"));
    }
}
