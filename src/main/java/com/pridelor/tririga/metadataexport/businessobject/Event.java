package com.pridelor.tririga.metadataexport.businessobject;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import lombok.Data;

import java.io.Serializable;

/**
 * A business object event with a workflow that it starts.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Event implements Serializable {
    String name;

    @JsonView(Internal.class)
    long workflowId;

    String workflowName;
}
