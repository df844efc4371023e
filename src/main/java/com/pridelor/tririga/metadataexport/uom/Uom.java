/*
 * Holds a unit-of-measure type's name and values for JSON export; the id stays in the Internal
 * view.
 */
package com.pridelor.tririga.metadataexport.uom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_DEFAULT;
import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_EMPTY;

/**
 * A unit-of-measure type with its values.
 */
@Data
@JsonInclude(NON_DEFAULT)
public class Uom implements Serializable {

    @JsonView(Internal.class)
    long id;

    @JsonInclude(NON_EMPTY)
    String name;

    /**
     * Starts as an empty list, and NON_EMPTY leaves it out of the JSON until a value is added.
     */
    @JsonInclude(NON_EMPTY)
    List<UomValue> values = new ArrayList<>();
}
