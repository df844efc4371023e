/*
 * Checks that UomFileWriter writes unit-of-measure types and their values from the test database
 * to JSON. It also checks that UomFileWriter.read returns each type with its values intact. The
 * write runs inside a session, and the reading happens after that session has closed.
 */
package com.pridelor.tririga.metadataexport.uom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pridelor.tiple.server.TestServer;
import com.pridelor.tririga.metadataexport.filters.DownloadFilterSimple;
import com.pridelor.tririga.metadataexport.jsonviews.Public;
import com.pridelor.tririga.metadataexport.mappers.BaseMapper;
import com.pridelor.tririga.metadataexport.mappers.UomMapper;

import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UomFileWriterTest {
    final ObjectMapper json = new ObjectMapper();

    @Test
    void oneFilePerUomTypeWithItsValues(@TempDir Path dir) throws Exception {
        try (SqlSession session = TestServer.openSession()) {
            UomMapper mapper = BaseMapper.createInstance(session, null, UomMapper.class);
            // The test passes an empty DownloadFilterSimple and expects both Area and Currency
            // back, so the filter lets these types through.
            UomFileWriter.write(dir.toString(), mapper.getUoms(), mapper, false, false, json, new DownloadFilterSimple(), Public.class);
        }

        List<Uom> read = UomFileWriter.read(dir.toString(), json);
        // The names are sorted so that index 0 is Area and index 1 is Currency, whatever order
        // read returns.
        read.sort(Comparator.comparing(Uom::getName));
        assertEquals(List.of("Area", "Currency"), read.stream().map(Uom::getName).toList());
        UomValue squareMeters = read.get(0).getValues().get(1);
        assertEquals("sq m", squareMeters.getAbbreviation());
        // The assertion compares doubles exactly, so the conversion factor must survive the JSON
        // round trip unchanged.
        assertEquals(10.7639104167, squareMeters.getConversionFactor());
        assertEquals("C$", read.get(1).getValues().get(1).getCurrencySymbol());
    }
}
