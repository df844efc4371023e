package com.pridelor.tririga.metadataexport.list;

import com.google.common.base.Strings;

import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A helper class that processes (serializable) List objects to make them
 * more human readable.
 *
 * The published lists are keyed based on numeric IDs instead of names and do
 * not indicate child/parent lists as indented children.
 */
public class ListProcessor {
    private static final Logger log = LoggerFactory.getLogger(ListProcessor.class);

    public static void process(List list) {
        processRecursive(list);

        // Copy processed values to list
        list.setValues(list.getValueItems());
    }

    public static void processRecursive(List list) {

        // Trim spaces around description
        if (!Strings.isNullOrEmpty(list.getDescription()))
            list.setDescription(list.getDescription().trim());

        // Group dependent lists by their parent value
        // Giving us a collection like this
        // { 123 => [...,...,..] }
        // { 456 => [...,...,..] }
        Map<Integer, java.util.List<ListValue>> dependents = list
                .getDependentLists()
                .stream()
                .flatMap(x -> x.getValueItems().stream())
                .collect(Collectors.groupingBy(
                        ListValue::getParentListValueId,
                        Collectors.toList()
                ));

        // Assign
        for (ListValue parentValue : list.getValueItems()) {
            parentValue.setChildren(dependents.get(parentValue.getId()));
        }


        for (List dependentList : list.getDependentLists()) {
            processRecursive(dependentList);
        }
    }
}
