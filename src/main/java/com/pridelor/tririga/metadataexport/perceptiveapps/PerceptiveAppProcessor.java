/*
 * Resolves a data source's id references to names by linear searches over the module structure,
 * the report stubs and the workflow list. The results are written back into the data source and
 * its actions. The three lookups are independent, so a failed lookup leaves only its own name
 * unset.
 */
package com.pridelor.tririga.metadataexport.perceptiveapps;

import com.pridelor.tririga.metadataexport.metadata.BusinessObjectStructure;
import com.pridelor.tririga.metadataexport.metadata.ModuleStructure;
import com.pridelor.tririga.metadataexport.metadata.WorkflowStructure;
import com.pridelor.tririga.metadataexport.report.Report;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PerceptiveAppProcessor {
    private static final Logger log = LoggerFactory.getLogger(PerceptiveAppProcessor.class);

    /**
     * Fills in the names of the module, business object, query and workflows that the data source
     * refers to by id.
     */
    public static void addReferences(DataSource dataSource, List<ModuleStructure> objectStructure,
            List<Report> reportStubs, List<WorkflowStructure> workflows) {

        // Scans every module and every business object with no early exit, so when an id repeats,
        // the last match in list order wins.
        for (ModuleStructure module : objectStructure) {
            if (module.getId() == dataSource.getModuleId()) {
                dataSource.setModule(module.getName());
            }
            for (BusinessObjectStructure businessObject : module.getBusinessObjects()) {
                // Both checks set the module name, so whichever match comes last in list order
                // decides it. For example, if moduleId names module A and the business object sits
                // under a later module B, the result is B.
                if (businessObject.getId() == dataSource.getBusinessObjectId()) {
                    dataSource.setModule(module.getName());
                    dataSource.setBusinessObject(businessObject.getName());
                }
            }
        }

        // A query id of 0 or less is not looked up. If no report has the id, a warning is logged
        // and queryName keeps its previous value.
        if (dataSource.getQueryId() > 0) {
            reportStubs.stream()
                    .filter(r -> r.getId() == dataSource.getQueryId())
                    .findFirst()
                    .ifPresentOrElse(r -> dataSource.setQueryName(r.getName()),
                            () -> log.warn("Unable to find the query {} of data source {}", dataSource.getQueryId(), dataSource.getName()));
        }

        // Only the first workflow with the action's id is used. If none matches, the action's
        // workflow is left as it was.
        for (DataSourceAction action : dataSource.getActions()) {
            workflows.stream()
                    .filter(w -> w.getId() == action.getWorkflowId())
                    .findFirst()
                    .ifPresent(w -> action.setWorkflow(w.getName()));
        }
    }
}
