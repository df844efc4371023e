/*
 * Holds a workflow's id, version and name, and its module and business object as text.
 */
package com.pridelor.tririga.metadataexport.metadata;

import java.io.Serializable;

import lombok.Data;

@Data
public class WorkflowStructure implements Serializable {
    long id;
    int version;
    String name;
    String module;
    String businessObject;
}
