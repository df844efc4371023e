/*
 * Holds one field value set by a state transition, naming the field by text and by its
 * Internal-view id.
 */
package com.pridelor.tririga.metadataexport.businessobject;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import lombok.Data;

import java.io.Serializable;

/**
 * A field value that a state transition sets.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class StateTransitionAttribute implements Serializable {
    @JsonView(Internal.class)
    int fieldId;

    /**
     * NON_EMPTY drops null and empty strings, so an empty value is not written at all.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String field;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String value;
}
