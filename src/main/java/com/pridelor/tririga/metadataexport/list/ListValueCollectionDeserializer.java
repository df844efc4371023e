/*
 * Rebuilds a tree of list values from JSON. read walks the tree recursively: array items become
 * values without children, and object keys become values whose children are read from the entry's
 * node.
 */
package com.pridelor.tririga.metadataexport.list;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the values that ListValueCollectionSerializer writes: an array of values, or an object
 * keyed by value whose entries hold the dependent values.
 */
public class ListValueCollectionDeserializer extends JsonDeserializer<java.util.List<ListValue>> {

    @Override
    public java.util.List<ListValue> deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        // Reads the whole subtree at once so read can walk it as a node tree.
        return read(parser.readValueAsTree());
    }

    static java.util.List<ListValue> read(JsonNode node) {
        java.util.List<ListValue> values = new ArrayList<>();
        // For example, ["A","B"] gives two values without children, and {"A":["x"],"B":[]} gives A
        // with child x and B with an empty child list.
        if (node.isArray()) {
            for (JsonNode item : node) {
                values.add(value(item.asText()));
            }
        } else {
            for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> entry = it.next();
                ListValue value = value(entry.getKey());
                // The recursion goes as deep as the JSON nesting.
                value.setChildren(read(entry.getValue()));
                values.add(value);
            }
        }
        return values;
    }

    private static ListValue value(String text) {
        ListValue value = new ListValue();
        value.setValue(text);
        return value;
    }
}
