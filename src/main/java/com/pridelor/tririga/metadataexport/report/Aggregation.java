/*
 * Holds one report aggregation: a function applied to a column under a label, with its sequence
 * kept in the Internal view.
 */
package com.pridelor.tririga.metadataexport.report;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import lombok.Data;

import java.io.Serializable;

@Data
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Aggregation implements Serializable {
    @JsonView(Internal.class)
    int sequence;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String label;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String function;

    /**
     * Each string is left out of JSON when it is null or empty.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String column;
}
