/*
 * Tests writing portals and portal sections. The first test writes the triHome portal into two
 * directories from the same mapper, once under UnProcessed and once under Internal, and reads both
 * back. The Internal copy groups its sections into numbered columns, while the UnProcessed copy
 * keeps one flat list with column numbers. The second test writes one file per portal section with
 * an empty filter and reads all four back.
 */
package com.pridelor.tririga.metadataexport.portal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pridelor.tiple.server.TestServer;
import com.pridelor.tririga.metadataexport.filters.DownloadFilterSimple;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import com.pridelor.tririga.metadataexport.jsonviews.UnProcessed;
import com.pridelor.tririga.metadataexport.mappers.BaseMapper;
import com.pridelor.tririga.metadataexport.mappers.NavigationMetadataMapper;

import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PortalFileWriterTest {
    final ObjectMapper json = new ObjectMapper();

    @Test
    void detailedPortalsAreGroupedIntoColumns(@TempDir Path detailed, @TempDir Path raw) throws Exception {
        DownloadFilterSimple filter = new DownloadFilterSimple();
        filter.getAllowedObjects().add("triHome");

        try (SqlSession session = TestServer.openSession()) {
            NavigationMetadataMapper mapper = BaseMapper.createInstance(session, null, NavigationMetadataMapper.class);
            List<Portal> portals = mapper.getPortalNames();
            PortalFileWriter.write(raw.toString(), portals, mapper, true, false, false, json, filter, UnProcessed.class);
            // Both writes get the same portal list, flags and filter, so any difference between
            // the two read-backs comes from the view alone.
            PortalFileWriter.write(detailed.toString(), portals, mapper, true, false, false, json, filter, Internal.class);
        }

        Portal home = PortalFileWriter.read(detailed.toString(), json).get(0);
        // The flat column numbers 1, 1, 2 checked below become two columns: the two sections
        // numbered 1 go into the first, and the one numbered 2 into the second.
        assertEquals(List.of(1, 2), home.getColumns().stream().map(PortalColumn::getColumnNumber).toList());
        assertEquals(List.of("triMyTasks", "triMyRequests"),
                home.getColumns().get(0).getSections().stream().map(PortalSection::getName).toList());
        assertEquals("triQuickLinks", home.getColumns().get(1).getSections().get(0).getName());
        // Once grouped into columns, the flat section list is left empty, not null.
        assertEquals(List.of(), home.getSections());

        // Not processed under UnProcessed: the sections stay a flat list with their column numbers
        List<Portal> read = PortalFileWriter.read(raw.toString(), json);
        // Only triHome passes the filter, so one portal is read back.
        assertEquals(1, read.size());
        assertNull(read.get(0).getColumns());
        assertEquals(List.of(1, 1, 2), read.get(0).getSections().stream().map(PortalSection::getColumnNumber).toList());
    }

    @Test
    void oneFilePerPortalSection(@TempDir Path dir) throws Exception {
        try (SqlSession session = TestServer.openSession()) {
            NavigationMetadataMapper mapper = BaseMapper.createInstance(session, null, NavigationMetadataMapper.class);
            PortalSectionFileWriter.write(dir.toString(), mapper.getPortalSectionNames(), mapper, false, false, false,
                    json, new DownloadFilterSimple(), Internal.class);
        }

        List<PortalSection> read = PortalSectionFileWriter.read(dir.toString(), json);
        // The test does not rely on the read order; sorting by name puts triMyTasks at index 2.
        read.sort(Comparator.comparing(PortalSection::getName));
        assertEquals(List.of("triBuildings", "triMyRequests", "triMyTasks", "triQuickLinks"),
                read.stream().map(PortalSection::getName).toList());
        assertEquals(811, read.get(2).getId());
        assertEquals("Query", read.get(2).getSectionType());
    }
}
