/*
 * Holds the metadata of one report column as flat fields, mostly pairs of a numeric id and a
 * readable name. Lombok generates the accessors, equality and string form. The Jackson annotations
 * decide what reaches the JSON: ids and table details are tied to the Internal view, names are
 * dropped when null or empty, and other fields are dropped when they hold their default.
 */
package com.pridelor.tririga.metadataexport.report;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

@Data
@ToString
@EqualsAndHashCode
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Column implements Serializable {
    /**
     * Tied to the Internal view, so output written under an unrelated view leaves it out;
     * class-level NON_DEFAULT still drops zero.
     */
    @JsonView(Internal.class)
    int moduleId;

    /**
     * Field-level NON_EMPTY takes the place of the class-level rule, so both null and an empty
     * string are omitted.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String module;

    @JsonView(Internal.class)
    int businessObjectId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String businessObject;

    @JsonView(Internal.class)
    int columnTypeId;

    @JsonView(Internal.class)
    String columnType;

    @JsonView(Internal.class)
    int sequence;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String section;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String name;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String label;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String legend;

    @JsonView(Internal.class)
    int hierarchyId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String hierarchyName;

    @JsonView(Internal.class)
    int hierarchyRootId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String hierarchyRoot;

    /**
     * No field-level annotation applies here, so the class-level NON_DEFAULT omits false and
     * writes only true.
     */
    boolean conditional;

    @JsonView(Internal.class)
    String tableName;

    @JsonView(Internal.class)
    String tableColumnName;
    /**
     * A ratio of 0.0 is the default and is therefore not written.
     */
    float displayWidthRatio;

    @JsonView(Internal.class)
    int dataTypeId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String dataType;

    @JsonView(Internal.class)
    int filterOperatorId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String filterOperator;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String filterValue;

    /**
     * A count of zero is omitted from the JSON.
     */
    int openParensNum;
    int closeParensNum;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String sortOrder;
    boolean editable;
}
