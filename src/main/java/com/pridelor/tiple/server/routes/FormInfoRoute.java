/*
 * Serves JSON form metadata looked up by record spec id, by business object id with an optional
 * form id, or by form id. Every successful lookup ends the same way: fetch report stubs, then load
 * and process the form with them. Next it loads and processes the form's business object,
 * interleaves the two with FormInterleaver and wraps them in a FormRecordContainer. The spec id
 * route first reads the record to learn its business object and form, then attaches that record to
 * the result.
 */
package com.pridelor.tiple.server.routes;

import com.pridelor.tiple.server.model.FormRecordContainer;
import com.pridelor.tiple.server.utility.FormInterleaver;
import com.pridelor.tririga.metadataexport.businessobject.BusinessObject;
import com.pridelor.tririga.metadataexport.form.Form;
import com.pridelor.tririga.metadataexport.mappers.BusinessObjectMapper;
import com.pridelor.tririga.metadataexport.mappers.FormMapper;
import com.pridelor.tririga.metadataexport.mappers.MetadataMapper;
import com.pridelor.tririga.metadataexport.mappers.ReportMetadataMapper;
import com.pridelor.tririga.metadataexport.metadata.BusinessObjectStructure;
import com.pridelor.tririga.metadataexport.metadata.FormStructure;
import com.pridelor.tririga.metadataexport.metadata.ModuleStructure;
import com.pridelor.tririga.metadataexport.record.Record;
import com.pridelor.tririga.metadataexport.report.Report;

import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.baswell.routes.Route;
import org.baswell.routes.Routes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Routes("/html/en/default/rest/Tiple/form")
public class FormInfoRoute {
    private final static Logger log = LoggerFactory.getLogger(FormInfoRoute.class);
    MetadataMapper sqlMapper;
    ReportMetadataMapper reportMapper;
    BusinessObjectMapper businessObjectMapper;
    FormMapper formMapper;

    public FormInfoRoute(MetadataMapper sqlMapper, ReportMetadataMapper reportMapper, FormMapper formMapper,
            BusinessObjectMapper businessObjectMapper) {
        this.sqlMapper = sqlMapper;
        this.reportMapper = reportMapper;
        this.formMapper = formMapper;
        this.businessObjectMapper = businessObjectMapper;
    }

    @Route(value = "/by-specid/{\\d+}", contentType = "application/json")
    public FormRecordContainer getFormInfoFromSpecId(int specId, HttpServletRequest request) {
        // Without a matching record there is nothing to resolve, so the route returns null rather
        // than failing.
        Record record = sqlMapper.getRecordMetadataByIdNoAssoc(specId);
        if (record == null) {
            return null;
        }
        // Uses the business object and form ids stored on the record, so the form chosen is the
        // record's own; the record is attached only when a form was found.
        FormRecordContainer formInfo = getFormInfo(record.getBusinessObjectId(), record.getFormId(), request);
        if (formInfo != null) {
            formInfo.setRecord(record);
        }
        return formInfo;
    }

    @Route(value = "/by-id/{\\d+}", contentType = "application/json")
    public FormRecordContainer getFormInfo(int boId, HttpServletRequest request) {
        // A formId of -1 turns off the form-id filter below, so every form of the business object
        // becomes a candidate.
        return getFormInfo(boId, -1, request);
    }

    @Route(value = "/by-id/{\\d+}/{\\d+}", contentType = "application/json")
    public FormRecordContainer getFormInfo(int boId, int formId, HttpServletRequest request) {
        try {
            // Find a form belonging to the given business object (and matching formId, if positive).
            // If exactly one form matches, use it; otherwise use the one with the "default form" property set to true.
            List<ModuleStructure> objectStructure = sqlMapper.getObjectStructure();
            // Walks from modules to business objects to forms, skipping null lists at each level.
            // It keeps forms of boId and, when formId is positive, only the form with that id.
            List<FormStructure> forms = objectStructure.stream()
                    .map(ModuleStructure::getBusinessObjects)
                    .filter(x -> x != null)
                    .flatMap(y -> y.stream())
                    .filter(z -> z.getId() == boId)
                    .map(BusinessObjectStructure::getForms)
                    .filter(x -> x != null)
                    .flatMap(y -> y.stream())
                    .filter(z -> (formId <= 0 || z.getId() == formId))
                    .collect(Collectors.toList());

            FormStructure selectedForm;

            // Example: with formId -1 and forms 10 and 11, where only 11 is flagged default, there
            // are two candidates, so 11 is chosen. A lone candidate is taken even when it is not
            // flagged default.
            if (forms.size() == 1) {
                selectedForm = forms.get(0);
                log.debug("Selected from a single form: " + selectedForm.toString());
            } else {
                selectedForm = forms.stream()
                        .filter(x -> x.isDefaultForm())
                        .findFirst()
                        .orElse(null);
                // Logs null when no candidate is flagged default, including when no forms matched
                // at all.
                log.debug("Selected default form: " + selectedForm);
            }
            // Returning null here lets getFormInfoFromSpecId skip attaching its record.
            if (selectedForm == null) {
                return null;
            }

            // Retrieve json models
            List<Report> reports = reportMapper.getReportStubs();
            Form form = formMapper.findForm(selectedForm.getId());
            form.process(reports);
            // The business object is found through the form's own business object id, not the boId
            // argument.
            BusinessObject businessObject = businessObjectMapper.findBusinessObject(form.getBusinessObjectId());
            businessObject.process();

            // Interleaving runs only after both models are processed; no record is set on this
            // container.
            FormInterleaver.interleave(businessObject, form);
            return FormRecordContainer.of(form, businessObject);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Skips form selection: the given form is loaded directly, whether or not it is the default
     * form.
     */
    @Route(value = "/by-form-id/{\\d+}", contentType = "application/json")
    public FormRecordContainer getFormInfoByFormId(int formId, HttpServletRequest request) {
        try {

            // Retrieve json models
            List<Report> reports = reportMapper.getReportStubs();
            Form form = formMapper.findForm(formId);
            form.process(reports);
            BusinessObject businessObject = businessObjectMapper.findBusinessObject(form.getBusinessObjectId());
            businessObject.process();

            FormInterleaver.interleave(businessObject, form);
            return FormRecordContainer.of(form, businessObject);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Accessors for the mappers passed to the constructor.
     */
    public MetadataMapper getSqlMapper() {
        return sqlMapper;
    }

    public ReportMetadataMapper getReportMapper() {
        return reportMapper;
    }


    public BusinessObjectMapper getBusinessObjectMapper() {
        return businessObjectMapper;
    }

    public FormMapper getFormMapper() {
        return formMapper;
    }
}
