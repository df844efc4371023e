/*
 * Holds one action placed on a form for JSON export. The ids of the action, its component and its
 * popup source stay in the Internal view, while the label, type and flags are written.
 */
package com.pridelor.tririga.metadataexport.form;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import lombok.Data;

import java.io.Serializable;

/**
 * An action placed on a form: on a field, a section or a smart section.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class FormAction implements Serializable {
    @JsonView(Internal.class)
    int id;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String type;

    @JsonView(Internal.class)
    int componentId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String label;

    /**
     * Under NON_DEFAULT, a display sequence of 0 and false flags are left out of the JSON.
     */
    int displaySequence;

    boolean hidden;

    boolean inactive;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String popupSource;

    @JsonView(Internal.class)
    int popupSourceId;
}
