/*
 * Serializable portal column pairing a column number with its list of portal sections, with Lombok
 * generating accessors and Jackson annotations deciding which fields reach JSON.
 */
package com.pridelor.tririga.metadataexport.portal;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
@Data
public class PortalColumn implements Serializable {

    /**
     * When a JSON view is active, this is written only under Internal; the class-level NON_DEFAULT
     * also drops it when it is zero.
     */
    @JsonView(Internal.class)
    int columnNumber;
    List<PortalSection> sections;
}
