/*
 * Tests FormFileWriter on the forms of triBuilding. writeAndRead writes each form that the
 * business-object filter lets through, under the given Jackson view and with the report stubs,
 * then reads the files back. Under Public the default form comes back with multi-tab sections
 * nested in its second tab. Under UnProcessed it keeps its sections in one flat list and keeps the
 * full list of form actions.
 */
package com.pridelor.tririga.metadataexport.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pridelor.tiple.server.TestServer;
import com.pridelor.tririga.metadataexport.filters.DownloadFilterSimple;
import com.pridelor.tririga.metadataexport.jsonviews.Public;
import com.pridelor.tririga.metadataexport.jsonviews.UnProcessed;
import com.pridelor.tririga.metadataexport.mappers.BaseMapper;
import com.pridelor.tririga.metadataexport.mappers.FormMapper;
import com.pridelor.tririga.metadataexport.mappers.MetadataMapper;
import com.pridelor.tririga.metadataexport.mappers.ReportMetadataMapper;

import java.nio.file.Path;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FormFileWriterTest {
    final ObjectMapper json = new ObjectMapper();

    List<Form> writeAndRead(Path dir, Class<?> view) throws Exception {
        DownloadFilterSimple filter = new DownloadFilterSimple();
        filter.getAllowedBusinessObjects().add("triBuilding");
        try (SqlSession session = TestServer.openSession()) {
            FormFileWriter.write(dir.toString(),
                    BaseMapper.createInstance(session, null, MetadataMapper.class).getObjectStructure(),
                    BaseMapper.createInstance(session, null, FormMapper.class), false, false, json, filter, view,
                    BaseMapper.createInstance(session, null, ReportMetadataMapper.class).getReportStubs());
        }
        return FormFileWriter.read(dir.toString(), json);
    }

    @Test
    void writesAndReadsTheFilteredForms(@TempDir Path dir) throws Exception {
        List<Form> forms = writeAndRead(dir, Public.class);

        // Each file name joins the module, the business object and the form name.
        assertEquals(List.of("Location-triBuilding-triBuilding.json", "Location-triBuilding-triBuildingSummary.json"),
                List.of(dir.toFile().list()).stream().sorted().toList());
        Form building = forms.stream().filter(Form::isDefaultForm).findFirst().orElseThrow();
        // The expected count is written as size minus one equal to one, so the nested list holds
        // two sections.
        assertEquals(1, building.getTabs().get(1).getSections().get(0).getMultiTabSections().size() - 1);
    }

    @Test
    void unprocessedViewKeepsTheFlatSections(@TempDir Path dir) throws Exception {
        Form building = writeAndRead(dir, UnProcessed.class).stream().filter(Form::isDefaultForm).findFirst().orElseThrow();

        // Unprocessed, the second tab keeps four sections side by side instead of nesting some
        // under a multi-tab section.
        assertEquals(4, building.getTabs().get(1).getSections().size());
        assertEquals(6, building.getAllFormActions().size());
        // The popup source keeps its raw text with the report template id, not a report name.
        assertTrue(building.getAllFormActions().get(4).getPopupSource().contains("reportTemplId=6002"));
    }
}
