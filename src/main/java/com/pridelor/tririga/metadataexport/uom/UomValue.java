/*
 * Describes one unit of measure as a Serializable JSON bean: its abbreviation, conversion factor
 * and offset, rounding and currency formatting, and nested child units. Lombok generates the
 * accessors used for serialization.
 */
package com.pridelor.tririga.metadataexport.uom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import com.pridelor.tririga.metadataexport.jsonviews.UnProcessed;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_DEFAULT;
import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_EMPTY;

@Data
@JsonInclude(NON_DEFAULT)
public class UomValue implements Serializable {

    @JsonView(Internal.class)
    long id;

    @JsonInclude(NON_EMPTY)
    String uom;

    @JsonInclude(NON_EMPTY)
    String abbreviation;


    /**
     * Field-level NON_DEFAULT omits a factor of exactly 0.0, so 0.0 and an absent value read the
     * same in the output.
     */
    @JsonInclude(NON_DEFAULT)
    double conversionFactor;


    @JsonView(Internal.class)
    double conversionOffset;

    /**
     * Rounding precision
     */
    @JsonView(Internal.class)
    long storagePrecision;

    /**
     * Rounding rule.
     */
    @JsonView(Internal.class)
    String roundingRule;

    @JsonInclude(NON_EMPTY)
    String currencyDecimal;

    @JsonInclude(NON_EMPTY)
    String currencySymbol;

    @JsonInclude(NON_EMPTY)
    String currencyDelimiter;

    /**
     * Display mask.
     */
    @JsonView(Internal.class)
    String displayMask;

    @JsonView(UnProcessed.class)
    int uomTypeId;

    /**
     * Starts as an empty list rather than null, so callers can add children directly; NON_EMPTY
     * omits the list while it stays empty.
     */
    @JsonInclude(NON_EMPTY)
    List<UomValue> children = new ArrayList<>();
}
