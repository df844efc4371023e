package com.pridelor.tririga.metadataexport.list;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import com.pridelor.tririga.metadataexport.jsonviews.UnProcessed;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/**
 * A TRIRIGA list with its values and the lists that depend on it.
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@Data
public class List implements Serializable {
    @JsonView(Internal.class)
    int id;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String module;

    @JsonInclude(JsonInclude.Include.ALWAYS)
    String name;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String description;

    /**
     * The list's values as the database holds them.
     */
    @JsonView(UnProcessed.class)
    java.util.List<ListValue> valueItems = new ArrayList<>();

    /**
     * Lists whose values depend on a value of this list.
     */
    @JsonView(UnProcessed.class)
    java.util.List<List> dependentLists = new ArrayList<>();

    /**
     * The values with the dependent lists' values nested under them (see ListProcessor).
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonSerialize(using = ListValueCollectionSerializer.class)
    @JsonDeserialize(using = ListValueCollectionDeserializer.class)
    java.util.List<ListValue> values;
}
