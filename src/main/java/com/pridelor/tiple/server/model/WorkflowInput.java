/*
 * Holds a list of workflow ids that starts empty rather than null.
 */
package com.pridelor.tiple.server.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class WorkflowInput {
    List<Long> workflowIds = new ArrayList<>();
}
