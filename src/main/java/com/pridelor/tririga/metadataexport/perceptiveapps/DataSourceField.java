package com.pridelor.tririga.metadataexport.perceptiveapps;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import lombok.Data;

import java.io.Serializable;

/**
 * A field of a data source: its name in the app, and the query column (fieldName) it reads.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class DataSourceField implements Serializable {
    @JsonView(Internal.class)
    int id;

    @JsonInclude(JsonInclude.Include.ALWAYS)
    String name;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String fieldName;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String dataType;
}
