/*
 * Serializable JSON bean for one data source form, with Lombok-generated accessors. The
 * class-level NON_DEFAULT rule drops a zero formId, and the field-level NON_EMPTY rule drops a
 * null or empty form name.
 */
package com.pridelor.tririga.metadataexport.report;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import lombok.Data;

import java.io.Serializable;

import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_DEFAULT;
import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_EMPTY;

@Data
@SuppressWarnings("SpellCheckingInspection")
@JsonInclude(NON_DEFAULT)
public class DataSourceForm implements Serializable {
    @JsonView(Internal.class)
    int formId;

    @JsonInclude(NON_EMPTY)
    String form;
}
