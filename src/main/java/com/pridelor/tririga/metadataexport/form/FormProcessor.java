/*
 * Reorders and restructures a Form in place so its exported layout is stable. It sorts actions and
 * includes, and replaces smart-section popup sources that point at a report template with that
 * report's name. It then attaches field actions to fields, gives each section its labelled
 * non-field actions, and sorts sections and fields by grid position. Last, it moves child sections
 * under their MultiTab parent. The popup rewrite runs before the action maps are built, and the
 * grid sort runs before the nesting, so nested children keep their sorted order.
 */
package com.pridelor.tririga.metadataexport.form;

import com.pridelor.tririga.metadataexport.businessobject.Action;
import com.pridelor.tririga.metadataexport.businessobject.Field;
import com.pridelor.tririga.metadataexport.report.Report;
import com.pridelor.tririga.metadataexport.util.Utility;

import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormProcessor {
    private final static Logger log = LoggerFactory.getLogger(FormProcessor.class);

    static void processForm(Form form, List<Report> reportStubs) {

        // Sorts by current state, next state, then action name, with nulls first at each level.
        form.getActions().sort(Comparator.comparing(Action::getCurrentState, Comparator.nullsFirst(Comparator.naturalOrder()))
                .thenComparing(Action::getNextState, Comparator.nullsFirst(Comparator.naturalOrder()))
                .thenComparing(Action::getAction, Comparator.nullsFirst(Comparator.naturalOrder()))
        );

        form.getIncludes().sort(Comparator.comparing(FormInclude::getChildBusinessObject, Comparator.nullsFirst(Comparator.naturalOrder()))
                .thenComparing(FormInclude::getChildForm, Comparator.nullsFirst(Comparator.naturalOrder())));

        List<FormAction> actions = form.allFormActions;

        for (FormAction action : actions) {
            if ("Smart Section Sys Action".equals(action.getType()) && action.getPopupSource() != null) {
                if (action.getPopupSource().contains("reportTemplId=")) {
                    String source = action.getPopupSource();

                    // The query parameters follow the second '?' in the popup source.
                    int firstIndex = source.indexOf('?');
                    // For "a?b?reportTemplId=42&x=1", firstIndex is 1 and secondIndex is 3, so
                    // input is "reportTemplId=42&x=1". With only one '?', secondIndex is -1 and
                    // the whole source is parsed.
                    int secondIndex = source.indexOf('?', firstIndex + 1);
                    String input = source.substring(secondIndex + 1);
                    List<NameValuePair> params = URLEncodedUtils.parse(input, Charset.forName("UTF-8"));
                    // When no reportTemplId parameter is present, the id falls back to "0".
                    String reportId = params.stream().filter(x -> "reportTemplId".equals(x.getName())).findFirst().map(x -> x.getValue()).orElse("0");

                    // A non-numeric id makes parseInt throw NumberFormatException, which ends
                    // processing of the whole form.
                    int reportIdNumber = Integer.parseInt(reportId);

                    // An id with no matching report stub gives an empty name.
                    String reportName = reportStubs.stream().filter(x -> x.getId() == reportIdNumber).findFirst().map(x -> x.getName()).orElse("");

                    // The raw URL is replaced by the report name, and the numeric id is kept
                    // separately.
                    action.setPopupSource(reportName);
                    action.setPopupSourceId(reportIdNumber);

                } else if (action.getPopupSource().contains("javascript:")) {
                    // Drop javascript popup sources.
                    action.setPopupSource(null);
                }
            }
        }

        // Map field actions by component id.
        // Manually handle duplicate keys.
        Map<Integer, FormAction> fieldActions = actions.stream()
                .filter(x -> "Field Action".equals(x.getType()))
                .collect(Collectors.toMap(FormAction::getComponentId, Function.identity(), (existing, replacement) -> {
                    // Keep the first of the duplicate entries.

                    log.warn("Duplicate field action keys found: {}. Choosing first item.", existing.getComponentId());

                    // Without this merge function, toMap would throw IllegalStateException on a
                    // repeated component id.
                    return existing;
                }));

        // Group section actions by component id.
        Map<Integer, List<FormAction>> sectionActions = actions.stream()
                .filter(x -> !"Field Action".equals(x.getType()) && Utility.isNotNullNotEmptyNotWhiteSpace(x.getLabel()))
                .collect(Collectors.groupingBy(FormAction::getComponentId, Collectors.toList()));

        // Sections are matched to actions by section id, which equals the action's component id; a
        // section without labelled actions keeps whatever actions it already had.
        for (Tab tab : form.getTabs()) {
            for (Section section : tab.getSections()) {
                // Fold section actions into sections
                List<FormAction> currSectionActions = sectionActions.get(section.getId());

                if (currSectionActions != null) {
                    // Orders by display sequence, then label, then visible before hidden.
                    currSectionActions.sort(Comparator.comparingInt(FormAction::getDisplaySequence)
                            .thenComparing(FormAction::getLabel, Comparator.nullsLast(Comparator.naturalOrder()))
                            .thenComparingInt((FormAction x) -> x.isHidden() ? 1 : 0)
                    );

                    section.setActions(currSectionActions);
                }

                for (Field field : section.getFields()) {
                    // Fold property actions into fields
                    FormAction currFieldAction = fieldActions.get(field.getId());
                    // Fields are matched by field id against the field action's component id.
                    if (currFieldAction != null) {
                        field.setFieldAction(currFieldAction);

                        // Clear fields that rarely vary to keep the output compact.
                        currFieldAction.setType(null);
                        currFieldAction.setHidden(false);
                        currFieldAction.setInactive(false);
                    }
                }
            }
        }

        for (Tab tab : form.getTabs()) {
            // Sections are ordered top to bottom, then left to right, with spans and then name
            // breaking ties.
            tab.sections.sort(Comparator.comparingInt(Section::getDisplayStartRow)
                    .thenComparingInt(Section::getDisplayStartColumn)
                    .thenComparingInt(Section::getDisplayRowSpan)
                    .thenComparingInt(Section::getDisplayColumnSpan)
                    .thenComparing(Section::getSectionName));

            for (Section section : tab.getSections()) {
                // Fields use a similar key, but column span is compared before end row.
                section.getFields().sort(Comparator.comparingInt(Field::getDisplayStartRow)
                        .thenComparingInt(Field::getDisplayStartColumn)
                        .thenComparingInt(Field::getDisplayColumnSpan)
                        .thenComparingInt(Field::getDisplayEndRow)
                        .thenComparing(Field::getName));
            }
        }

        for (Tab tab : form.getTabs()) {
            // Repeated ids among MultiTab sections would make toMap throw IllegalStateException.
            Map<Integer, Section> multiTabSections = tab.getSections().stream().filter(x -> "MultiTab".equals(x.getType()))
                    .collect(Collectors.toMap(Section::getId, x -> x));

            if (multiTabSections.size() <= 0)
                continue;

            // Children are copied to a separate list first, so removing them from the tab's own
            // list below does not change the list being iterated; a parent id above zero marks a
            // child.
            List<Section> subSections = tab.getSections().stream().filter(x -> x.getParentSectionId() > 0).collect(Collectors.toList());

            subSections.forEach(x -> {
                Section parentSection = multiTabSections.get(x.getParentSectionId());

                // A child whose parent is not a MultiTab section in this tab stays at the tab's
                // top level.
                if (parentSection == null) {
                    log.warn("Unable to find the multi tab parent section: {} in form {}", x.getParentSectionId(), form.getName());
                } else {
                    // Children are appended in the sorted order set above, then removed from the
                    // top level so each appears once.
                    parentSection.getMultiTabSections().add(x);
                    tab.getSections().remove(x);
                }
            });
        }
    }

}
