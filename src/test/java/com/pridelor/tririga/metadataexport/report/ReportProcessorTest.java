/*
 * Checks Report.process on reports loaded by id from the test database, and
 * ReportProcessor.separateColumns on a report built in memory. The processed helper loads one
 * report, processes it, and returns it once its session has closed. The assertions spell out the
 * expected results: the data source tree, the association taken over from a child, the columns
 * split by type, and a rejected column type.
 */
package com.pridelor.tririga.metadataexport.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.pridelor.tiple.server.TestServer;
import com.pridelor.tririga.metadataexport.mappers.BaseMapper;
import com.pridelor.tririga.metadataexport.mappers.ReportMetadataMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.junit.jupiter.api.Test;

class ReportProcessorTest {

    static Report processed(int id) throws Exception {
        try (SqlSession session = TestServer.openSession()) {
            Report report = BaseMapper.createInstance(session, null, ReportMetadataMapper.class).getReport(id);
            report.process();
            return report;
        }
    }

    @Test
    void dataSourceHierarchyAndMetricAssociation() throws Exception {
        Report metric = processed(6003);

        // The tree goes two levels deep under the root. The first child is associated by "Has",
        // its child by "Belongs To", and that leaf has null children rather than an empty list.
        DataSource child = metric.getDataSource().getChildren().get(0);
        assertEquals("Has", child.getAssociation());
        assertEquals("Belongs To", child.getChildren().get(0).getAssociation());
        assertNull(child.getChildren().get(0).getChildren());

        // No associated module in the database: taken from the first child data source
        assertEquals("Location", metric.getAssociatedModuleName());
        assertEquals("triBuilding", metric.getAssociatedBusinessObjectName());
    }

    @Test
    void columnsAreSplitByType() throws Exception {
        Report simple = processed(6001);
        // The display columns keep their database order: name, id, then area.
        assertEquals(List.of("triNameTX", "triIdTX", "triAreaNU"), simple.getColumns().stream().map(Column::getName).toList());
        assertEquals("triAreaNU", simple.getSum().get(0).getName());
        assertEquals("Ascending", simple.getOrderBy().get(0).getSortOrder());
        assertEquals("Contains", simple.getUserFilter().get(0).getFilterOperator());
        // Only the first secondary group-by column is kept
        assertEquals("triCodeTX", simple.getSecondaryGroupBy().getName());
        // A simple report's columns lose their module and business object
        assertNull(simple.getColumns().get(0).getBusinessObject());

        // Report 6002 keeps the business object on its columns. Its groupBy stays null when no
        // group-by column is present.
        Report withChildren = processed(6002);
        assertEquals("triBuilding", withChildren.getColumns().get(1).getBusinessObject());
        assertNull(withChildren.getGroupBy());
    }

    @Test
    void unknownColumnTypeIsRejected() {
        // The report is built without the database by setting the package-visible allColumns field
        // directly.
        Report report = new Report();
        report.allColumns = new ArrayList<>();
        // An ordinary "Column" and a "Pivot" are mixed so that only the second type can be what
        // triggers the IllegalArgumentException.
        for (String type : List.of("Column", "Pivot")) {
            Column column = new Column();
            column.setColumnType(type);
            report.allColumns.add(column);
        }

        assertThrows(IllegalArgumentException.class, () -> ReportProcessor.separateColumns(report));
    }
}
