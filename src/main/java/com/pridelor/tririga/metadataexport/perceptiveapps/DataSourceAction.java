/*
 * Holds one data source action. workflowId is the Internal-view key that addReferences matches
 * against workflow ids to set the workflow name; when nothing matches, the name stays null and is
 * not written.
 */
package com.pridelor.tririga.metadataexport.perceptiveapps;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import lombok.Data;

import java.io.Serializable;

/**
 * An action of a data source and the workflow that it runs.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class DataSourceAction implements Serializable {
    @JsonView(Internal.class)
    int id;

    @JsonInclude(JsonInclude.Include.ALWAYS)
    String name;

    @JsonView(Internal.class)
    long workflowId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String workflow;
}
