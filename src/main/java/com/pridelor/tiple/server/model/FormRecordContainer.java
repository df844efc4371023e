/*
 * Bundles a form, its business object and an optional record into one value that the form routes
 * return as JSON; Lombok's @Data supplies the accessors, including the setter used to attach a
 * record afterwards.
 */
package com.pridelor.tiple.server.model;

import com.pridelor.tririga.metadataexport.businessobject.BusinessObject;
import com.pridelor.tririga.metadataexport.form.Form;
import com.pridelor.tririga.metadataexport.record.Record;

import lombok.Data;

@Data
public class FormRecordContainer {
    Record record;
    Form form;
    BusinessObject businessObject;

    public static FormRecordContainer of(Form form, BusinessObject businessObject) {
        // Leaves record null; a caller can attach one later through the setter.
        return of(form, businessObject, null);
    }

    public static FormRecordContainer of(Form form, BusinessObject businessObject, Record record) {
        FormRecordContainer container = new FormRecordContainer();
        container.record = record;
        container.form = form;
        container.businessObject = businessObject;
        return container;
    }
}
