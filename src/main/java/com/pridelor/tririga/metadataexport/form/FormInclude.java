/*
 * Serializable Lombok data holder naming a child business object, child form and label, serialized
 * to JSON without empty values.
 */
package com.pridelor.tririga.metadataexport.form;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@Data
public class FormInclude implements Serializable {

    /**
     * Null or empty strings are omitted from the JSON output.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String childBusinessObject;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String childForm;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String label;
}
