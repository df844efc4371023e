/*
 * Holds workflow structures in a list that starts empty rather than null, with accessors supplied
 * by Lombok.
 */
package com.pridelor.tiple.server.model;

import com.pridelor.tririga.metadataexport.metadata.WorkflowStructure;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class WorkflowOutput {
    List<WorkflowStructure> workflows = new ArrayList<>();
}
