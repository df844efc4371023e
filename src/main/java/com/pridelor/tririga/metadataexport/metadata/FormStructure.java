/*
 * Serializable Lombok bean holding a form's id, name and default-form flag.
 */
package com.pridelor.tririga.metadataexport.metadata;

import java.io.Serializable;

import lombok.Data;

@Data
public class FormStructure implements Serializable {
    int id;
    String name;
    boolean defaultForm;
}
