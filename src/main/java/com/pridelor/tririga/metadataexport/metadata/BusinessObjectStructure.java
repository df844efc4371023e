/*
 * Holds a business object's id and name with its forms, kept in a list that starts empty.
 */
package com.pridelor.tririga.metadataexport.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A business object with its forms.
 */
@Data
public class BusinessObjectStructure implements Serializable {
    int id;
    String name;
    List<FormStructure> forms = new ArrayList<>();
}
