/*
 * Holds one form tab with its sections. The id stays in the Internal view, the name is always
 * written, and the label and sections are left out when empty.
 */
package com.pridelor.tririga.metadataexport.form;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Tab implements Serializable {
    @JsonView(Internal.class)
    int id;

    @JsonInclude(JsonInclude.Include.ALWAYS)
    String name;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String label;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<Section> sections;
}
