package com.pridelor.tririga.metadataexport.report;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ReportProcessor {

    /**
     * Cuts allColumns into runs of consecutive columns that share a columnType and hands each run
     * to assignSliceToList; null or empty input leaves the report untouched. Runs of the same type
     * are not merged: for types Column, Column, Sum, Column, the columns list first gets two items
     * and is then replaced by the last single item.
     */
    static void separateColumns(Report report) {
        if (report.allColumns == null || report.allColumns.size() <= 0)
            return;

        String currentType = report.allColumns.get(0).columnType;
        int startIndex = 0;
        for (int i = 0; i < report.allColumns.size(); i++) {
            if (!report.allColumns.get(i).columnType.equals(currentType)) {
                @SuppressWarnings("UnnecessaryLocalVariable") List<Column> slice = new ArrayList<>(report.allColumns.subList(startIndex, i));
                startIndex = i;
                assignSliceToList(report, currentType, slice);
                currentType = report.allColumns.get(i).columnType;
            }
        }

        // Don't forget the last record
        @SuppressWarnings("UnnecessaryLocalVariable") List<Column> slice = new ArrayList<>(report.allColumns.subList(startIndex, report.allColumns.size()));
        assignSliceToList(report, currentType, slice);
    }

    /**
     * Maps a columnType label to the report field it fills, replacing any list stored earlier for
     * that type; an unrecognised label throws IllegalArgumentException.
     */
    private static void assignSliceToList(Report report, String currentType, List<Column> slice) {
        if (currentType.equals("Column"))
            report.columns = slice;
        else if (currentType.equals("Group By"))
            report.groupBy = slice;
        else if (currentType.equals("Order By"))
            report.orderBy = slice;
        else if (currentType.equals("Sum"))
            report.sum = slice;
        else if (currentType.equals("User Filter"))
            report.userFilter = slice;
        else if (currentType.equals("System Filter"))
            report.systemFilter = slice;
        else if (currentType.equals("Secondary Group By"))
            report.secondaryGroupBy = slice.get(0); // Only the first "Secondary Group By" field is kept
        else
            throw new IllegalArgumentException(String.format("The column type %s is not a known value.", currentType));
    }

    public static void simplifyColumns(Report report) {
        for (Column column : report.allColumns) {
            column.setModuleId(0);
            column.setModule(null);
            column.setBusinessObjectId(0);
            column.setBusinessObject(null);
        }
    }

    /**
     * TRIRIGA returns DataSource as a flat list of data items arranged in a hierarchical fashion. This linear hierarchy makes it difficult
     * to deal with. This function will reconstruct the original hierarchy.
     *
     * @param report The report object
     */
    public static void createDataSourceHierarchy(Report report) {
        // Keyed by dsId so a parent can be found however the flat list is ordered; with duplicate
        // dsIds the later entry wins.
        HashMap<Integer, DataSource> lookupTable = new HashMap<>();

        // Add all objects from dataSourceFlat to the lookup table for random access.
        for (DataSource dataSource : report.dataSourceFlat) {
            lookupTable.put(dataSource.getDsId(), dataSource);
        }

        // Now we can loop through the list again and construct the hierarchy
        for (DataSource dataSource : report.dataSourceFlat) {
            // A negative parentDsId marks an entry with no parent; any other value must match a
            // dsId in the list. For entries 0 (parent -1), 1 (parent 0) and 2 (parent 1), entry 0
            // gets child 1 and entry 1 gets child 2.
            if (dataSource.getParentDsId() >= 0) {
                DataSource parentDs = lookupTable.get(dataSource.getParentDsId());

                if (parentDs.children == null)
                    parentDs.children = new ArrayList<>();

                parentDs.children.add(dataSource);
            }
        }

        // The root is the entry whose dsId is 0; if no entry has that id, dataSource becomes null.
        report.dataSource = lookupTable.get(0);
    }

    /**
     * Sorts the comma separated lists of business objects and forms in report.businessObject and report.form
     *
     * @param report The report object
     */
    public static void sortBusinessObjectAndFormFields(Report report) {
        // Splits on commas without trimming and sorts in case-sensitive natural order, so
        // Space,Building,floor becomes Building,Space,floor in both the list and the rejoined
        // string.
        if (!Strings.isNullOrEmpty(report.getBusinessObject())) {
            String[] parts = report.getBusinessObject().split(",");
            List<String> partsList = Arrays.asList(parts);
            partsList.sort(Comparator.naturalOrder());
            report.setBusinessObjects(partsList);
            report.setBusinessObject(Joiner.on(',').join(partsList));
        }

        if (!Strings.isNullOrEmpty(report.getForm())) {
            String[] parts = report.getForm().split(",");
            List<String> partsList = Arrays.asList(parts);
            partsList.sort(Comparator.naturalOrder());
            report.setForms(partsList);
            report.setForm(Joiner.on(',').join(partsList));
        }
    }

    /**
     * Only when a field name is set but the module or business object name is missing, copies the
     * module from the first child of the root data source and the business object from that
     * child's first business object. The module is overwritten even if only the business object
     * name was missing.
     */
    public static void fixMetricReportAssociatedObject(Report report) {
        if (!Strings.isNullOrEmpty(report.associatedFieldName) && (Strings.isNullOrEmpty(report.associatedModuleName) || Strings.isNullOrEmpty(report.associatedBusinessObjectName))) {
            List<DataSource> children = report.dataSource.getChildren();

            if (children != null && children.size() > 0) {
                DataSource first = children.get(0);
                report.associatedModuleId = first.getModuleId();
                report.associatedModuleName = first.getModule();

                List<DataSourceBusinessObject> bos = first.getBusinessObjects();
                if (bos != null && bos.size() > 0) {
                    DataSourceBusinessObject firstBo = bos.get(0);
                    report.associatedBusinessObjectId = firstBo.getBusinessObjectId();
                    report.associatedBusinessObjectName = firstBo.getBusinessObject();
                }
            }
        }
    }

    /**
     * Makes some fields order predictable
     */
    public static void sortFields(Report report) {
        // relatedReports and dataSource must be non-null here; reports are ordered by module, then
        // name, with nulls first.
        report.getRelatedReports().sort(Comparator.comparing(Report::getModule, Comparator.nullsFirst(Comparator.naturalOrder()))
                .thenComparing(Report::getName, Comparator.nullsFirst(Comparator.naturalOrder()))
        );

        sortDataSource(report.getDataSource());

        // Aggregations may be null; they are ordered by sequence, then by label with nulls first.
        if (report.getAggregations() != null) {
            report.getAggregations().sort(
                    Comparator.comparingInt(Aggregation::getSequence)
                            .thenComparing(Aggregation::getLabel, Comparator.nullsFirst(Comparator.naturalOrder()))
            );
        }
    }

    /**
     * Sorts business objects by name and each one's forms by name, then recurses depth-first into
     * the children. Names are compared without a null rule, so a null name throws
     * NullPointerException, as does a null business object or form list.
     */
    static void sortDataSource(DataSource dataSource) {
        dataSource.getBusinessObjects().sort(Comparator.comparing(DataSourceBusinessObject::getBusinessObject));
        for (DataSourceBusinessObject bo : dataSource.getBusinessObjects()) {
            bo.getForms().sort(Comparator.comparing(DataSourceForm::getForm));
        }

        // Sort children datasources too
        if (dataSource.getChildren() != null) {
            for (DataSource child : dataSource.getChildren()) {
                sortDataSource(child);
            }
        }
    }
}
