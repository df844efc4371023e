/*
 * Holds the name and label of a form's document attachment section. NON_EMPTY leaves either one
 * out when it is null or empty.
 */
package com.pridelor.tririga.metadataexport.form;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.io.Serializable;

/**
 * A document attachment section of a form.
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@Data
public class FormAttachments implements Serializable {

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String name;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String label;
}
