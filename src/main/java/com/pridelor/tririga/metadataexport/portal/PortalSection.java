package com.pridelor.tririga.metadataexport.portal;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import lombok.Data;

import java.io.Serializable;

@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
@Data
public class PortalSection implements Serializable {

    @JsonView(Internal.class)
    int id;

    @JsonInclude(JsonInclude.Include.ALWAYS)
    String name;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String label;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String sectionType;

    /**
     * The portal column that the section is placed in; set when read as part of a portal.
     */
    @JsonView(Internal.class)
    int columnNumber;
}
