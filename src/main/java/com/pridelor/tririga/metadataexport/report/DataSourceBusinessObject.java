/*
 * Groups one business object of a data source with its forms. Its id is internal-only, and the
 * name and the form list are omitted when null or empty.
 */
package com.pridelor.tririga.metadataexport.report;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@Data
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@ToString
@EqualsAndHashCode
public class DataSourceBusinessObject implements Serializable {
    @JsonView(Internal.class)
    int businessObjectId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String businessObject;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<DataSourceForm> forms;
}
