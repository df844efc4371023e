/*
 * Holds one section placed on a form tab, with its grid position, fields, actions and nested
 * multi-tab sections, for JSON export.
 */
package com.pridelor.tririga.metadataexport.form;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.businessobject.Field;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A section placed on a form tab.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Section implements Serializable {
    @JsonView(Internal.class)
    int id;

    /**
     * sectionName is written even when null, unlike the other strings.
     */
    @JsonInclude(JsonInclude.Include.ALWAYS)
    String sectionName;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String label;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String type;

    @JsonView(Internal.class)
    int parentSectionId;

    /**
     * The grid start row and column and the spans belong to the Internal view with the ids.
     */
    @JsonView(Internal.class)
    int displayStartRow;

    @JsonView(Internal.class)
    int displayStartColumn;

    @JsonView(Internal.class)
    int displayRowSpan;

    @JsonView(Internal.class)
    int displayColumnSpan;

    /**
     * Starts as an empty list so items can be added without a null check. NON_EMPTY keeps the list
     * out of JSON while it is empty.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<Field> fields = new ArrayList<>();

    /**
     * Unlike fields and multiTabSections, this list starts null.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<FormAction> actions;

    /**
     * Nested sections use this same type, so sections can nest within each other.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<Section> multiTabSections = new ArrayList<>();
}
