/*
 * Jackson serializer that writes a list of ListValue items as a plain JSON array of their value
 * strings, or, when any item has children, as an object keyed by each item's value. Each key holds
 * that item's children, serialized by calling serialize again, so every nesting level picks its
 * own array-or-object form.
 */
package com.pridelor.tririga.metadataexport.list;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles serialization of dependency lists in a more human readable format.
 */
public class ListValueCollectionSerializer extends JsonSerializer<java.util.List<ListValue>> {
    private static final Logger log = LoggerFactory.getLogger(ListValueCollectionSerializer.class);

    @Override
    public void serialize(java.util.List<ListValue> items, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException {
        boolean hasDependentItems = false;

        // write in this format
        // "key1":[...],
        // "key2":[...],

        // if there is no child value, dont create a new object, just write as array
        for (ListValue value : items) {
            // One non-empty child list is enough to switch the whole level to object form, so
            // items without children still get a key.
            if (value.children != null && value.children.size() > 0) {
                hasDependentItems = true;
                break;
            }
        }

        if (hasDependentItems) {
            jgen.writeStartObject();
            for (ListValue value : items) {
                jgen.writeFieldName(value.getValue());
                if (value.getChildren() != null) {
                    // A non-null but empty children list recurses with no dependent items and so
                    // writes [] as well. For example, A with child B plus C with none gives
                    // {"A":["B"],"C":[]}.
                    serialize(value.getChildren(), jgen, provider);
                } else {
                    jgen.writeStartArray();
                    jgen.writeEndArray();
                }
            }
            jgen.writeEndObject();
        } else {
            jgen.writeStartArray();
            for (ListValue value : items) {
                jgen.writeString(value.getValue());
            }
            jgen.writeEndArray();
        }
    }
}
