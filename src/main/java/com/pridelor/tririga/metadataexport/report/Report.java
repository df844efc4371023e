/*
 * Holds one report's metadata for JSON export, with Jackson annotations deciding what is written.
 * Fields tagged with the Internal or UnProcessed views are filtered by whichever view the
 * serializer runs with, and the inclusion rules drop zero, false, null or empty values. process()
 * calls ReportProcessor in a fixed order to build the data source tree, split and sort columns and
 * adjust Metric reports. It then nulls the flat inputs dataSourceFlat and allColumns, and a
 * private flag turns later calls into no-ops.
 */
package com.pridelor.tririga.metadataexport.report;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.form.FormAction;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import com.pridelor.tririga.metadataexport.jsonviews.UnProcessed;
import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unused"})
@JsonInclude(JsonInclude.Include.NON_DEFAULT)

@Data
public class Report implements Serializable {

    @JsonView(Internal.class)
    int moduleId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String module;

    @JsonView(Internal.class)
    int businessObjectId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String businessObject;

    @JsonView(UnProcessed.class)
    List<String> businessObjects;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String form;

    @JsonView(UnProcessed.class)
    List<String> forms;

    @JsonView(Internal.class)
    int id;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String name;

    @JsonView(Internal.class)
    String objectLabel;

    @JsonView(Internal.class)
    int displaySequence;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String header;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String description;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String reportId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String tag;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String reportType;

    @JsonView(Internal.class)
    Date created;

    @JsonView(Internal.class)
    Date updated;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String dataScope;

    // fixedColumnCount and resultSize follow the class-level rule, so a value of 0 is not written.
    int fixedColumnCount;
    int resultSize;


    boolean promptBeforeQuery;
    boolean editable;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String editableState;

    int randomResultCount;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String excelTemplate;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String colorBy;

    boolean showInWebGraphics;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String graphXTitle;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String graphYTitle;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String graphType;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String displayLegend;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String precision;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String externalReport;

    @JsonView(Internal.class)
    long associatedModuleId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String associatedModuleName;

    @JsonView(Internal.class)
    long associatedBusinessObjectId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String associatedBusinessObjectName;

    @JsonView(Internal.class)
    String associatedReportId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String associatedReportName;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String associatedFieldName;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String childColumnDisplay;

    boolean enableProjectSwitch;
    boolean tabularOutput;

    DataSource dataSource;

    @JsonView(UnProcessed.class) // Copy of data source, but in flat form
    protected List<DataSource> dataSourceFlat;

    @JsonView(UnProcessed.class) // Entire list of columns
    protected List<Column> allColumns;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<Aggregation> aggregations;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<Column> columns;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<Column> groupBy;

    Column secondaryGroupBy;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<Column> orderBy;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<Column> sum;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<Column> userFilter;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<Column> systemFilter;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<AssociationFilter> associationFilter;

    // Nested reports are serialized with the same Report annotations.
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<Report> relatedReports;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<FormAction> actions;

    // Having no Lombok accessors, this flag is read and set only by process(), but @Data's equals
    // and hashCode still compare it.
    @JsonIgnore
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    boolean processed;

    // True when there is no data source, its children list is null, or that list is empty.
    // JsonIgnore keeps Jackson from exporting this is-method as a "simpleReport" property.
    @JsonIgnore
    public boolean isSimpleReport() {
        return (dataSource == null || dataSource.children == null || dataSource.children.size() <= 0);
    }

    public void process() {
        // Repeat calls return at once, so no step runs twice on already reshaped lists.
        if (processed) return;
        ReportProcessor.sortBusinessObjectAndFormFields(this);
        ReportProcessor.createDataSourceHierarchy(this);
        // Dropped once the hierarchy exists, so the UnProcessed flat list carries nothing into
        // later output.
        dataSourceFlat = null;

        // Checked only after createDataSourceHierarchy, so it sees the data source as that call
        // leaves it.
        if (isSimpleReport())
            ReportProcessor.simplifyColumns(this);

        ReportProcessor.separateColumns(this);
        // Cleared only after simplifyColumns and separateColumns have both run.
        allColumns = null;

        ReportProcessor.sortFields(this);

        // A null reportType throws NullPointerException here, and processed then stays false.
        if (reportType.equals("Metric"))
            ReportProcessor.fixMetricReportAssociatedObject(this);

        // Set last, so if any step throws, the next call runs every step again from the start.
        processed = true;
    }
}
