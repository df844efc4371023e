/*
 * Holds a module's id and name with its business objects, kept in a list that starts empty.
 */
package com.pridelor.tririga.metadataexport.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A module with its business objects.
 */
@Data
public class ModuleStructure implements Serializable {
    int id;
    String name;
    List<BusinessObjectStructure> businessObjects = new ArrayList<>();
}
