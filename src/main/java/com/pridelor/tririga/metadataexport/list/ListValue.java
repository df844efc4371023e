package com.pridelor.tririga.metadataexport.list;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import com.pridelor.tririga.metadataexport.jsonviews.UnProcessed;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/**
 * A single value of a list.
 */

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@Data
public class ListValue implements Serializable {

    /**
     * List item ID
     */
    @JsonView(Internal.class)
    int id;

    /**
     * List sequence ID. This is the user defined order for the list value
     */
    @JsonView(Internal.class)
    int sequenceId;

    /**
     * List value.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String value;

    /**
     * Whether this is a system value.
     */
    boolean system;

    /**
     * Whether this value can be deleted.
     */
    boolean deletable;

    /**
     * Stores parent list ID for dependent Lists.
     */
    @JsonView(UnProcessed.class)
    int parentListId;

    /**
     * Stores the parent list value ID for a value in a dependent List.
     */
    @JsonView(UnProcessed.class)
    int parentListValueId;

    /**
     * Language ID
     */
    @JsonView(Internal.class)
    int languageId;

    /**
     * Children values
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    java.util.List<ListValue> children = new ArrayList<>();
}
