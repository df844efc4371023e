/*
 * Loads every list, checks that getList returns the same first list, and processes each list so
 * that dependent values are nested under their parents. It then writes only triCountry and
 * triPriority through the filter and reads them back. The written values form a JSON object that
 * maps each parent value to its children, and a parent without children gets an empty array.
 */
package com.pridelor.tririga.metadataexport.list;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pridelor.tiple.server.TestServer;
import com.pridelor.tririga.metadataexport.filters.DownloadFilterSimple;
import com.pridelor.tririga.metadataexport.jsonviews.Public;
import com.pridelor.tririga.metadataexport.mappers.BaseMapper;
import com.pridelor.tririga.metadataexport.mappers.ListMapper;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.ibatis.session.SqlSession;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ListFileWriterTest {
    final ObjectMapper json = new ObjectMapper();

    @Test
    void writesProcessedListsAndReadsThemBack(@TempDir Path dir) throws Exception {
        DownloadFilterSimple filter = new DownloadFilterSimple();
        filter.getAllowedObjects().addAll(java.util.List.of("triCountry", "triPriority"));

        try (SqlSession session = TestServer.openSession()) {
            ListMapper mapper = BaseMapper.createInstance(session, null, ListMapper.class);
            // Here List is the list class of this package, so java.util.List must be written out
            // in full.
            java.util.List<List> lists = mapper.getLists();
            assertEquals(lists.get(0), mapper.getList(601));
            // Lists are processed before the write, and the nested values checked below come from
            // this step.
            lists.forEach(ListProcessor::process);
            ListFileWriter.write(dir.toString(), lists, mapper, false, false, json, filter, Public.class);
        }

        // Each file is named module-list, and the two lists belong to different modules.
        assertEquals(java.util.List.of("Location-triCountry.json", "Request-triPriority.json"),
                Arrays.stream(dir.toFile().list()).sorted().toList());
        JsonNode countries = json.readTree(dir.resolve("Location-triCountry.json").toFile()).get("values");
        // Mexico shows that a value without children is still written, with an empty array.
        assertEquals("{\"United States\":[\"California\",\"Texas\"],\"Canada\":[\"Ontario\"],\"Mexico\":[]}",
                countries.toString());

        Map<String, List> read = ListFileWriter.read(dir.toString(), json).stream()
                .collect(Collectors.toMap(List::getName, x -> x));
        List country = read.get("triCountry");
        assertEquals("Countries of the properties", country.getDescription());
        // Canada is the second value, and Ontario its first child.
        assertEquals("Ontario", country.getValues().get(1).getChildren().get(0).getValue());
        assertEquals(java.util.List.of("High", "Medium", "Low"),
                read.get("triPriority").getValues().stream().map(ListValue::getValue).toList());
    }
}
