/*
 * Loads form 4001 once and processes it with the report stubs while the session is still open. The
 * tests then check the result: popup sources resolved to a report name and id, one action kept per
 * field, section actions kept in order, and tab sections that nest their multi-tab sections.
 */
package com.pridelor.tririga.metadataexport.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.pridelor.tiple.server.TestServer;
import com.pridelor.tririga.metadataexport.mappers.BaseMapper;
import com.pridelor.tririga.metadataexport.mappers.FormMapper;
import com.pridelor.tririga.metadataexport.mappers.ReportMetadataMapper;

import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FormProcessorTest {
    static Form form;

    @BeforeAll
    static void processForm() throws Exception {
        try (SqlSession session = TestServer.openSession()) {
            form = BaseMapper.createInstance(session, null, FormMapper.class).findForm(4001);
            form.process(BaseMapper.createInstance(session, null, ReportMetadataMapper.class).getReportStubs());
        }
    }

    static List<String> names(List<Section> sections) {
        return sections.stream().map(Section::getSectionName).toList();
    }

    @Test
    void popupSources() {
        // These are the multi-tab sections of the first section on the second tab, Floors and
        // WorkTasks, as the last test checks.
        List<Section> related = form.getTabs().get(1).getSections().get(0).getMultiTabSections();

        FormAction find = related.get(0).getActions().get(0);
        assertEquals("triFloor - Report - Floors with Building", find.getPopupSource());
        // The popup source text becomes the report's name, and its template id is kept as a
        // separate number.
        assertEquals(6002, find.getPopupSourceId());

        // The WorkTasks action gets no popup source.
        assertNull(related.get(1).getActions().get(0).getPopupSource());
    }

    @Test
    void fieldAndSectionActions() {
        List<Section> general = form.getTabs().get(0).getSections();

        // Two actions on one field: the first is kept
        FormAction fieldAction = general.get(0).getFields().get(3).getFieldAction();
        assertEquals("Find", fieldAction.getLabel());
        assertNull(fieldAction.getType());

        // Section actions keep their order, Reset before Calculate.
        assertEquals(List.of("Reset", "Calculate"), general.get(1).getActions().stream().map(FormAction::getLabel).toList());
    }

    @Test
    void multiTabSectionsAndDisplayOrder() {
        assertEquals(List.of("General", "Details"), names(form.getTabs().get(0).getSections()));

        List<Section> related = form.getTabs().get(1).getSections();
        assertEquals(List.of("Related", "Notes"), names(related));
        // Multi-tab sections are listed under the section that holds them, not beside it in the
        // tab.
        assertEquals(List.of("Floors", "WorkTasks"), names(related.get(0).getMultiTabSections()));
    }
}
