/*
 * Copies business-object metadata onto a form's metadata in place, and only reads from the
 * business object. Each form field in every tab, section and nested multi-tab section receives the
 * properties of the business-object field whose id equals the form field's sequence id. Each form
 * action receives attributes, workflow and related settings from the business-object action that
 * has the same current-state, action and next-state key. When a field or action has no match, a
 * warning is logged and it keeps its own values.
 */
package com.pridelor.tiple.server.utility;

import com.pridelor.tririga.metadataexport.businessobject.Action;
import com.pridelor.tririga.metadataexport.businessobject.BusinessObject;
import com.pridelor.tririga.metadataexport.businessobject.Field;
import com.pridelor.tririga.metadataexport.form.Form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormInterleaver {
    private static final Logger log = LoggerFactory.getLogger(FormInterleaver.class);

    public static void interleave(BusinessObject businessObject, Form form) {
        // Flattens the fields of all business-object sections into one id-keyed map; if two fields
        // share an id, the later put overwrites the earlier, so the last one seen wins.
        List<Field> fields = new ArrayList<>();
        businessObject.getSections().forEach(x -> fields.addAll(x.getFields()));
        HashMap<Integer, Field> fieldLookup = new HashMap<>();
        fields.forEach(x -> fieldLookup.put(x.getId(), x));

        // Only the top-level sections of each tab are visited here; copySection recurses into
        // their nested multi-tab sections.
        form.getTabs().stream().flatMap(tab -> tab.getSections().stream())
                .forEach(section -> copySection(fieldLookup, section));

        HashMap<String, Action> actionLookup = new HashMap<>();
        // Actions are keyed the same way as the form actions below; a duplicate key keeps the last
        // business-object action.
        businessObject.getActions().forEach(x -> actionLookup.put(makeActionKey(x), x));
        for (Action formAction : form.getActions()) {
            String actionKey = makeActionKey(formAction);
            Action boAction = actionLookup.get(actionKey);
            // An unmatched form action is skipped and keeps its current attributes and workflow.
            if (boAction == null) {
                log.warn("Cannot find BO action: {} {} ", formAction.getName(), actionKey);
                continue;
            }
            formAction.setAttributes(boAction.getAttributes());
            formAction.setAttributeItems(boAction.getAttributeItems());
            formAction.setWorkflow(boAction.getWorkflow());
            formAction.setWorkflowId(boAction.getWorkflowId());
            formAction.setAuditAction(boAction.isAuditAction());
            formAction.setSubActionLabel(boAction.getSubActionLabel());
        }
    }

    /**
     * Fills the section's own fields and then recurses depth-first into its multi-tab child
     * sections; null children end the recursion for that branch.
     */
    private static void copySection(HashMap<Integer, Field> fieldLookup, com.pridelor.tririga.metadataexport.form.Section section) {
        for (Field formField : section.getFields()) {
            // The form field's sequence id is matched against the business-object field's id, not
            // against the form field's own id.
            Field boField = fieldLookup.get(formField.getSequenceId());
            copyProperties(formField, boField);
        }
        if (section.getMultiTabSections() != null) {
            for (com.pridelor.tririga.metadataexport.form.Section childSection : section.getMultiTabSections()) {
                copySection(fieldLookup, childSection);
            }
        }
    }

    /**
     * Overwrites the form field's formula, default value, classification, list, unit-of-measure,
     * validation, database column and table, association and locator settings with the
     * business-object values, so null values there overwrite the form's values too.
     */
    private static void copyProperties(Field formField, Field boField) {
        // A null boField means the lookup missed; the warning names the sequence id and field
        // name, and the form field is left untouched.
        if (boField == null) {
            log.warn("Cannot find BO field: {} {} ", formField.getSequenceId(), formField.getName());
            return;
        }
        formField.setFormula(boField.getFormula());
        formField.setFormulaParameters(boField.getFormulaParameters());
        formField.setFormulaType(boField.getFormulaType());
        formField.setExtendedFormulaParameters(boField.getExtendedFormulaParameters());
        formField.setDefaultValue(boField.getDefaultValue());
        formField.setClassificationRoot(boField.getClassificationRoot());
        formField.setListName(boField.getListName());
        formField.setAutoPopulate(boField.isAutoPopulate());
        formField.setUom(boField.getUom());
        formField.setValidationRule(boField.getValidationRule());
        formField.setUomSourceField(boField.getUomSourceField());
        formField.setUomList(boField.getUomList());
        formField.setUomListId(boField.getUomListId());
        formField.setDatabaseColumn(boField.getDatabaseColumn());
        formField.setDatabaseColumnType(boField.getDatabaseColumnType());
        formField.setDatabaseColumnTypeId(boField.getDatabaseColumnTypeId());
        formField.setDatabaseReferenceColumn(boField.getDatabaseReferenceColumn());
        formField.setDatabaseTable(boField.getDatabaseTable());
        formField.setDatabaseUomColumn(boField.getDatabaseUomColumn());
        formField.setDatabaseUomTypeColumn(boField.getDatabaseUomTypeColumn());
        formField.setLocatorField(boField.isLocatorField());
        formField.setAssociation(boField.getAssociation());
        formField.setLocatorModuleId(boField.getLocatorModuleId());
        formField.setLocatorModule(boField.getLocatorModule());
        formField.setLocatorBusinessObjectId(boField.getLocatorBusinessObjectId());
        formField.setLocatorBusinessObject(boField.getLocatorBusinessObject());
        formField.setLocatorSourceFieldId(boField.getLocatorSourceFieldId());
        formField.setLocatorSourceField(boField.getLocatorSourceField());
        formField.setLocatorMappingItems(boField.getLocatorMappingItems());
        formField.setLocatorMappings(boField.getLocatorMappings());
        formField.setListModule(boField.getListModule());
        formField.setListName(boField.getListName());
        formField.setListId(boField.getListId());
        formField.setList(boField.getList());
    }

    /**
     * Builds "current:action:next"; for example, current state Draft, action Activate and next
     * state Active give "Draft:Activate:Active", and a null part is formatted as "null".
     */
    static String makeActionKey(Action action) {
        return String.format("%s:%s:%s",
                action.getCurrentState(),
                action.getAction(),
                action.getNextState()
        );
    }
}
