package com.pridelor.tririga.metadataexport.report;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.io.Serializable;

/**
 * Limits a report to the records that have (or lack) an association with another business object.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class AssociationFilter implements Serializable {
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String association;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String module;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String businessObject;
}
