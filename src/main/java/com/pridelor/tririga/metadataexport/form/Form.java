/*
 * Holds one form's metadata as a Lombok data bean that Jackson writes as JSON, with Internal-view
 * fields carrying the numeric ids behind readable names. Calling process once hands the form and
 * report stubs to FormProcessor; later calls return early.
 */
package com.pridelor.tririga.metadataexport.form;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.businessobject.Action;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import com.pridelor.tririga.metadataexport.jsonviews.UnProcessed;
import com.pridelor.tririga.metadataexport.report.Report;
import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

@Data
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Form implements Serializable {
    @JsonView(Internal.class)
    int moduleId;

    String module;

    @JsonView(Internal.class)
    int businessObjectId;

    String businessObject;

    @JsonView(Internal.class)
    int id;

    /**
     * Written even when null, overriding the class-level NON_DEFAULT rule that drops nulls, zero
     * ints and false booleans; label below does the same.
     */
    @JsonInclude(JsonInclude.Include.ALWAYS)
    String name;

    @JsonInclude(JsonInclude.Include.ALWAYS)
    String label;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String description;

    boolean defaultForm;
    boolean singleTab;

    @JsonView(Internal.class)
    int preLoadWorkflowId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String preLoadWorkflow;

    boolean showAssociationTab;
    boolean showWorkflowInstanceTab;
    boolean showReportsTab;
    boolean showAuditTab;
    boolean showAuditActionTab;
    boolean showCalendarTab;

    int popupHeight;
    int popupWidth;

    @JsonView(Internal.class)
    String alternatePrintFormId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String alternatePrintForm;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<Tab> tabs;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<FormInclude> includes;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<FormAttachments> attachments;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<Action> actions;

    @JsonView(UnProcessed.class)
    protected List<FormAction> allFormActions;

    /**
     * Excluded from JSON and given no Lombok accessors, so only process reads or sets it.
     */
    @JsonIgnore
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    boolean processed;

    public void process(List<Report> reportStubs) {
        if (processed) return;
        FormProcessor.processForm(this, reportStubs);

        // Set only after processForm returns, so if it throws, the next call runs it again.
        processed = true;
    }
}
