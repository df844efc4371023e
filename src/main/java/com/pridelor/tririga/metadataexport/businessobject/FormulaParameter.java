/*
 * Holds one extended formula parameter, tied to its formula by formulaId. NON_DEFAULT leaves out a
 * zero formulaId and null strings.
 */
package com.pridelor.tririga.metadataexport.businessobject;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.io.Serializable;

/**
 * A parameter of an extended formula.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class FormulaParameter implements Serializable {
    int formulaId;
    String name;
    String type;
    String parameter;
    String queryValueHandling;
}
