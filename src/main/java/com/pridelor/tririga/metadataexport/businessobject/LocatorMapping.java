/*
 * Holds one source-to-target field mapping, with Lombok-generated accessors except the name, which
 * is built from the section and field values.
 */
package com.pridelor.tririga.metadataexport.businessobject;

import java.io.Serializable;

import lombok.Data;

@Data
public class LocatorMapping implements Serializable {
    long id;
    long mapId;
    String name;

    String sourceSection;
    long sourceFieldId;
    String sourceField;

    String targetSection;
    long targetFieldId;
    String targetField;

    public void setName(String value) {
        this.name = value;
    }

    /**
     * Builds the name from four fields, e.g. sections General and Detail with fields Id and RefId
     * give "General:Id --> Detail:RefId".
     */
    public String getName() {
        return String.format("%s:%s --> %s:%s", sourceSection, sourceField, targetSection, targetField);
    }

}
