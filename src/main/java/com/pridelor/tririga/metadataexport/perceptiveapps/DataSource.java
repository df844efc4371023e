/*
 * Holds one perceptive app data source for JSON export. The ids of its module, business object and
 * query stay in the Internal view; the matching names start null, are filled in by addReferences,
 * and are written once set.
 */
package com.pridelor.tririga.metadataexport.perceptiveapps;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A data source of a perceptive app model. PerceptiveAppProcessor.addReferences fills in the
 * names of the objects that it refers to by id.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class DataSource implements Serializable {
    @JsonView(Internal.class)
    int id;

    /**
     * Written even when null, unlike the other strings.
     */
    @JsonInclude(JsonInclude.Include.ALWAYS)
    String name;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String dataSourceType;

    @JsonView(Internal.class)
    int moduleId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String module;

    @JsonView(Internal.class)
    int businessObjectId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String businessObject;

    @JsonView(Internal.class)
    int queryId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String queryName;

    /**
     * Both lists start empty and are left out of JSON while empty. addReferences loops over
     * actions directly, so this list must not be null when it runs.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<DataSourceField> fieldsList = new ArrayList<>();

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<DataSourceAction> actions = new ArrayList<>();
}
