/*
 * Reshapes a freshly loaded business object, in place, into an export-friendly form. postProcess
 * first distributes the flat field list among sections by category and component id. It then
 * builds an id-to-field lookup from only those section-attached fields, which later steps use to
 * resolve field ids. Publish-name and formula strings in the pipe-and-caret encoding become a
 * parameter map plus a simplified text. Actions, locator mappings, associations and events are
 * sorted and condensed into string lists or maps, with sorts on nullable keys putting nulls first.
 */
package com.pridelor.tririga.metadataexport.businessobject;

import com.google.common.base.Strings;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusinessObjectProcessor {
    private final static Logger log = LoggerFactory.getLogger(BusinessObjectProcessor.class);
    static void postProcess(BusinessObject businessObject) {

        // This list holds only fields that matched some section. A field whose category and
        // component match no section is neither processed below nor resolvable by id.
        List<Field> fields = new ArrayList<>();

        // Attach each section's fields
        for (Section section : businessObject.getSections()) {
            List<Field> sectionFields = businessObject.getFields().stream()
                    .filter(f -> f.getCategoryId() == section.getCategoryId() && f.getComponentId() == section.getId())
                    .collect(Collectors.toList());

            section.setFields(sectionFields);
        }

        // Sort sections
        businessObject.getSections().sort(Comparator.comparing(Section::getName, Comparator.nullsFirst(Comparator.naturalOrder())));

        // Collect all fields and sort section fields
        businessObject.getSections().forEach(s -> {
            fields.addAll(s.getFields());
            s.getFields().sort(Comparator.comparing(Field::getName));
        });

        // Map of Field ID -> Field
        HashMap<Integer, Field> fieldLookup = new HashMap<>();
        // If two fields share an id, the one collected later overwrites the earlier entry.
        fields.forEach(f -> fieldLookup.put(f.getId(), f));


        // Set publish name parameters
        String publishName = businessObject.getPublishName();
        // Both calls read the original publishName. The parameter map must be built from the raw
        // id^name tokens before simplification strips the ids, and the prefix and suffix follow
        // the same order.
        businessObject.setPublishNameParameters(structureRegularFormula(publishName, fieldLookup));
        businessObject.setPublishName(simplifyRegularFormula(publishName));

        // Set publish prefix parameters
        String publishNamePrefix = businessObject.getPublishNamePrefix();
        businessObject.setPublishNamePrefixParameters(structureRegularFormula(publishNamePrefix, fieldLookup));
        businessObject.setPublishNamePrefix(simplifyRegularFormula(publishNamePrefix));

        // Set publish suffix properties
        String publishNameSuffix = businessObject.getPublishNameSuffix();
        businessObject.setPublishNameSuffixParameters(structureRegularFormula(publishNameSuffix, fieldLookup));
        businessObject.setPublishNameSuffix(simplifyRegularFormula(publishNameSuffix));

        // Sort actions and set state transition attribute field names
        if (businessObject.getActions() != null) {
            // Actions are ordered by current state, then next state, then action name, each with
            // nulls first.
            businessObject.getActions().sort(
                    Comparator.comparing(Action::getCurrentState, Comparator.nullsFirst(Comparator.naturalOrder()))
                            .thenComparing(Action::getNextState, Comparator.nullsFirst(Comparator.naturalOrder()))
                            .thenComparing(Action::getAction, Comparator.nullsFirst(Comparator.naturalOrder()))

            );
            resolveStateTransitionAttributeFieldName(businessObject.getActions(), fieldLookup);
        }


        // Resolve field formula parameters
        for (Field f : fields) {

            // Attach extended formula parameters
            if (f.getFormulaId() > 0) {
                // Extended parameters are linked by formulaId. A formulaId of zero or less means
                // the field has none attached.
                List<FormulaParameter> formulaItems = businessObject.getExtendedFormulaParameters().stream()
                        .filter(l -> l.formulaId == f.getFormulaId())
                        .collect(Collectors.toList());
                f.setExtendedFormulaParameters(formulaItems);
            }

            // Attach locator mapping items
            if (f.getLocatorMapId() > 0) {
                List<LocatorMapping> mapItems = businessObject.getLocatorMappingItems().stream()
                        .filter(m -> m.mapId == f.getLocatorMapId())
                        .collect(Collectors.toList());
                f.setLocatorMappingItems(mapItems);
            }

            // Populate formula parameters
            if (f.getFormulaType().equals("Regular")) {
                // Parameters are derived before the formula is overwritten with its simplified
                // text, as in the publish-name steps.
                f.setFormulaParameters(structureRegularFormula(f.getFormula(), fieldLookup));
                f.setFormula(simplifyRegularFormula(f.getFormula()));

            } else if (f.getFormulaType().equals("Extended")) {
                // An extended formula with no linked parameters gets a null parameter map and a
                // warning, not an empty map.
                if (f.getExtendedFormulaParameters() == null || f.getExtendedFormulaParameters().size() == 0) {
                    log.warn("Invalid extended formula parameter map in {} / {}", businessObject.getName(), f.getName());
                    f.setFormulaParameters(null);
                } else {
                    f.setFormulaParameters(structureExtendedFormulaParams(f.getExtendedFormulaParameters()));
                }
            }

            // Resolve UOM source field
            if (f.getUomSourceFieldId() > 0) f.setUomSourceField(getFieldName(fieldLookup, f.getUomSourceFieldId(), "UOM Source", f));

            // Resolve Threshold source field
            if (f.getThresholdSourceFieldId() > 0) f.setThresholdSourceField(getFieldName(fieldLookup, f.getThresholdSourceFieldId(), "Threshold Source", f));

            // Rename checkbox to Boolean
            if (f.getType().equalsIgnoreCase("Checkbox")) f.setType("Boolean");

            // Locator mapping field names
            if (f.getLocatorMappingItems() != null) {
                // The locatorMappings string list follows this order: source field, then target
                // field, nulls first.
                f.getLocatorMappingItems().sort(Comparator.comparing(LocatorMapping::getSourceField,Comparator.nullsFirst( Comparator.naturalOrder()))
                        .thenComparing(LocatorMapping::getTargetField,Comparator.nullsFirst(Comparator.naturalOrder())));

                List<String> locatorMappingStr = f.getLocatorMappingItems().stream().map(LocatorMapping::getName).collect(Collectors.toList());

                f.setLocatorMappings(locatorMappingStr);

            }
        }

        // Condense association items
        if (businessObject.getAssociationItems() != null) {
             // The associations string list comes out ordered by module, then business object,
             // then association name.
             businessObject.getAssociationItems().sort(
                     Comparator.comparing(Association::getAssociatedModule, Comparator.nullsFirst(Comparator.naturalOrder()))
                            .thenComparing(Association::getAssociatedBusinessObject,Comparator.nullsFirst(Comparator.naturalOrder()))
                            .thenComparing(Association::getAssociation,Comparator.nullsFirst(Comparator.naturalOrder()))
                    );

             List<String> associationStr = businessObject.getAssociationItems().stream().map(a -> a.getName()).collect(Collectors.toList());
             businessObject.setAssociations(associationStr);
         }

        // Condense events
        if (businessObject.getEventItemsList() != null) {
            // Two views of the same events are keyed by event name in a TreeMap, so names come out
            // alphabetically. The first holds workflow names only, the second the full Event
            // objects. For example, events (Save, WF-B), (Save, WF-A) and (Create, WF-C) give
            // {Create=[WF-C], Save=[WF-A, WF-B]} after the sorts below.
            Map<String, List<String>> events = businessObject.eventItemsList.stream()
                    .collect(Collectors.groupingBy(Event::getName,
                            TreeMap::new,
                            Collectors.mapping(Event::getWorkflowName, Collectors.toList())));

            Map<String, List<Event>> eventItems = businessObject.eventItemsList.stream()
                    .collect(Collectors.groupingBy(Event::getName,
                            TreeMap::new,
                            Collectors.toList()));
            // Sorting within each group makes workflow order independent of the order in which
            // events were loaded.
            for(List<String> list: events.values()) Collections.sort(list);
            for(List<Event> list: eventItems.values()) Collections.sort(list, Comparator.comparing(Event::getWorkflowName,Comparator.nullsFirst( Comparator.naturalOrder())));

            businessObject.setEvents(events);
            businessObject.setEventItems(eventItems);

        }
    }



    /**
     * Returns the referenced field's name. It returns null, after a warning naming the referring
     * field and its section, when the id is not among the section-attached fields.
     */
    private static String getFieldName(HashMap<Integer, Field> fieldLookup, int fieldId, String operationName, Field context) {
        Field field = fieldLookup.get(fieldId);
        if (field == null) {
            log.warn("Unable to resolve '{}' field for {}.{} by the given ID: {}", operationName, context.getSection(), context.getName(), fieldId);
            return null;
        } else {
            return field.getName();
        }
    }

    /**
     * Each attribute's fieldId is resolved to the same bracketed reference formulas use, or to the
     * literal "Field not found". The attributes list is then rebuilt as sorted strings such as
     * "[FIELD][{SECTION}{General}{Status}] = 'Active'". Actions with null or empty attributeItems
     * keep their attributes unchanged.
     */
    private static void resolveStateTransitionAttributeFieldName(List<Action> actions, Map<Integer, Field> fieldLookup) {
        for (Action action : actions) {
            if (action.attributeItems != null && action.attributeItems.size() > 0) {
                for (StateTransitionAttribute attribute : action.attributeItems) {
                    Field attributeField = fieldLookup.getOrDefault(attribute.fieldId, null);
                    if (attributeField != null) {
                        attribute.setField(fieldToString(attributeField));
                    } else {
                        attribute.setField("Field not found");
                        log.warn("Unable to find a field referenced by {} actions's state transition attribute : {}", action.getAction(), attribute.toString());
                    }
                }
                List<String> attributesStr = action.getAttributeItems().stream().map(a -> String.format("%s = '%s'", a.getField(), a.getValue())).sorted().collect(Collectors.toList());
                action.setAttributes(attributesStr);
             }
        }

    }

    /**
     * Builds a name-to-parameter map in name order, working on a sorted copy so the field's own
     * list keeps its order. Query-type parameters ("Q") are prefixed with their query value
     * handling in brackets: handling X and parameter P give "[X]P". A null type counts as
     * non-query. A repeated name keeps the last value.
     */
    private static Map<String, String> structureExtendedFormulaParams(List<FormulaParameter> extendedFormulaParameters) {
        List<FormulaParameter> sorted = Ordering.from(Comparator.comparing(FormulaParameter::getName)).sortedCopy(extendedFormulaParameters);
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        for (FormulaParameter formulaParameter : sorted) {
            String parameter = null;
            if (Strings.nullToEmpty(formulaParameter.type).equals("Q")) {
                parameter = String.format("[%s]%s", formulaParameter.queryValueHandling, formulaParameter.parameter);
            } else {
                parameter = formulaParameter.parameter;
            }

            result.put(formulaParameter.name, parameter);
        }
        return result;
    }

    /**
     * Strips the numeric id^ prefixes and turns pipe-delimited literal separators into +-wrapped
     * tokens, spelling spaces as <space>. The order matters: "| - " must be replaced before "| ",
     * and the final step deletes any pipes left over. A null input returns null and an empty input
     * returns "". For example, "12^Name| - |34^Code" becomes "Name+<space>-<space>+Code".
     */
    private static String simplifyRegularFormula(String regularFormula) {
        if (regularFormula == null) return null;
        if (Strings.isNullOrEmpty(regularFormula)) return "";

        String newFormula = regularFormula;

        newFormula = newFormula.replaceAll("\\d+\\^", "");
        newFormula = newFormula.replaceAll("\\| - ", "+<space>-<space>+");
        newFormula = newFormula.replaceAll("\\| ", "+<space>+");
        newFormula = newFormula.replaceAll("\\|-", "+-+");
        newFormula = newFormula.replaceAll("\\|\\.", "+.+");
        newFormula = newFormula.replaceAll("\\|, ", "+,<space>+");
        newFormula = newFormula.replaceAll("\\|,", "+,+");
        newFormula = newFormula.replaceAll("\\|", "");

        return newFormula;

    }

    /**
     * Splits on pipes and maps each id^name token to its field reference, keyed by the text after
     * the caret, in formula order. Tokens with an id of zero or less are dropped. Tokens without a
     * caret, such as " - ", are logged as malformed. A non-numeric id makes parseInt throw. For
     * example, "12^Name| - |34^Code" yields entries for Name and Code plus one warning. Null or
     * empty input returns null.
     */
    private static Map<String,String> structureRegularFormula(String regularFormula, Map<Integer, Field> fieldLookup) {
        if (regularFormula == null) return null;
        if (Strings.isNullOrEmpty(regularFormula)) return null;

        String[] formulaComponents = regularFormula.split("\\|");
        LinkedHashMap<String, String> result = new LinkedHashMap<>();

        for (String formulaComponent : formulaComponents) {
            String[] components = formulaComponent.split("\\^", 2);
            if (components.length == 2) {
                int id = Integer.parseInt(components[0]);
                if (id > 0) {
                    Field parameterField = fieldLookup.getOrDefault(id, null);
                    if (parameterField != null)
                        result.put(components[1], fieldToString(parameterField));
                    else {
                        result.put(components[1], "Field not found");
                        log.warn("Unable to find a field referenced by regular formula component: {}", formulaComponent);
                    }
                }
            } else {
                log.warn("Incorrectly formatted regular formula: {}", formulaComponent);
            }
        }
        return result;
    }

    /**
     * The text {SECTION} is literal and is followed by the field's section and name. A field Name
     * in section General becomes "[FIELD][{SECTION}{General}{Name}]".
     */
    private static String fieldToString(Field f) {
        return String.format("[FIELD][{SECTION}{%s}{%s}]", f.getSection(), f.getName());
    }



}
