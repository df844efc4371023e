/*
 * Holds one section of a business object with its fields, for JSON export.
 */
package com.pridelor.tririga.metadataexport.businessobject;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Section implements Serializable {
    @JsonView(Internal.class)
    int id;

    @JsonView(Internal.class)
    int categoryId;

    /**
     * The name is written even when null. The ids and referenceKeyColumn belong to the Internal
     * view.
     */
    @JsonInclude(JsonInclude.Include.ALWAYS)
    String name;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String label;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String type;

    @JsonView(Internal.class)
    String referenceKeyColumn;

    /**
     * Left out of JSON when null or empty, so a section with no fields shows only its name and any
     * label or type.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<Field> fields;
}
