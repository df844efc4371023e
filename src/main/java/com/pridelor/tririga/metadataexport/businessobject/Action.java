/*
 * Holds one state transition action for JSON export. Inclusion rules leave out fields that still
 * hold their default or an empty value.
 */
package com.pridelor.tririga.metadataexport.businessobject;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import com.pridelor.tririga.metadataexport.jsonviews.UnProcessed;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * A state transition action of a business object, or of a form.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Action implements Serializable {
    /**
     * The id and workflowId belong to the Internal JSON view, so serializing with another view
     * leaves them out.
     */
    @JsonView(Internal.class)
    int id;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String name;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String currentState;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String action;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String nextState;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String subActionLabel;

    /**
     * Under the class-level NON_DEFAULT rule, false counts as the default and is not written.
     */
    boolean auditAction;

    @JsonView(Internal.class)
    long workflowId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String workflow;

    /**
     * The raw attribute items belong to the UnProcessed view; attributes is a separate list of
     * strings that is written only when non-empty.
     */
    @JsonView(UnProcessed.class)
    List<StateTransitionAttribute> attributeItems;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<String> attributes;
}
