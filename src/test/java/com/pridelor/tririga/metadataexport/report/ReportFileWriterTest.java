/*
 * Checks that ReportFileWriter turns report metadata loaded from the test database into JSON
 * files, and that ReportFileWriter.read can load those files back. The write helper opens a
 * MyBatis session from TestServer and builds a ReportMetadataMapper. It passes the mapper's report
 * stubs through a given filter and JSON view. Each test then inspects either the file names in a
 * fresh temporary directory or the reports read back from it.
 */
package com.pridelor.tririga.metadataexport.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pridelor.tiple.server.TestServer;
import com.pridelor.tririga.metadataexport.filters.DownloadFilterSimple;
import com.pridelor.tririga.metadataexport.jsonviews.Public;
import com.pridelor.tririga.metadataexport.jsonviews.UnProcessed;
import com.pridelor.tririga.metadataexport.mappers.BaseMapper;
import com.pridelor.tririga.metadataexport.mappers.ReportMetadataMapper;

import java.nio.file.Path;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportFileWriterTest {
    /**
     * One ObjectMapper serves both write and read, so both sides use the same configuration.
     */
    final ObjectMapper json = new ObjectMapper();

    /**
     * The session is closed by try-with-resources before the helper returns, so each read in a
     * test runs with no database connection open.
     */
    void write(Path dir, DownloadFilterSimple filter, Class<?> view) throws Exception {
        try (SqlSession session = TestServer.openSession()) {
            ReportMetadataMapper mapper = BaseMapper.createInstance(session, null, ReportMetadataMapper.class);
            ReportFileWriter.write(dir.toString(), mapper.getReportStubs(), mapper, false, false, json, filter, view);
        }
    }

    @Test
    void writesAndReadsTheFilteredReports(@TempDir Path dir) throws Exception {
        DownloadFilterSimple filter = new DownloadFilterSimple();
        filter.getAllowedBusinessObjects().add("triFloor");
        write(dir, filter, Public.class);

        // The expected names follow module-business object-report name.json. File.list gives no
        // fixed order, so the listing is sorted before the comparison.
        assertEquals(List.of("Location-triBuilding-triBuilding - Metric - Area.json", "Location-triFloor-triFloor - Report - Floors with Building.json"),
                List.of(dir.toFile().list()).stream().sorted().toList());

        // The Metric report is picked by type because read does not promise any order.
        Report metric = ReportFileWriter.read(dir.toString(), json).stream()
                .filter(r -> r.getReportType().equals("Metric")).findFirst().orElseThrow();
        assertEquals("triBuilding", metric.getAssociatedBusinessObjectName());
        assertEquals(1, metric.getDataSource().getChildren().size());
    }

    @Test
    void unprocessedViewKeepsTheRawLists(@TempDir Path dir) throws Exception {
        DownloadFilterSimple filter = new DownloadFilterSimple();
        // This filters on a single report name rather than on a business object.
        filter.getAllowedObjects().add("triBuilding - Report - All Buildings");
        write(dir, filter, UnProcessed.class);

        Report report = ReportFileWriter.read(dir.toString(), json).get(0);
        // With the UnProcessed view the raw allColumns list and the flat data source are written,
        // while the split columns list comes back null.
        assertEquals(10, report.getAllColumns().size());
        assertNotNull(report.getDataSourceFlat());
        assertNull(report.getColumns());
    }
}
