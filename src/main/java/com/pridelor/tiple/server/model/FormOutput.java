/*
 * Finds the forms of one business object by matching the module id, then the business object id,
 * in a list of module structures, and returns an empty list when nothing matches.
 */
package com.pridelor.tiple.server.model;

import com.pridelor.tririga.metadataexport.metadata.BusinessObjectStructure;
import com.pridelor.tririga.metadataexport.metadata.FormStructure;
import com.pridelor.tririga.metadataexport.metadata.ModuleStructure;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class FormOutput {

    public static List<FormStructure> fromStructure(List<ModuleStructure> moduleStructures, int moduleId,
            int businessObjectId) {
        // A matching module that lacks the business object doesn't end the search, so later
        // modules with that id are still tried.
        for (ModuleStructure moduleStructure : moduleStructures) {
            if (moduleStructure.getId() == moduleId) {
                for (BusinessObjectStructure businessObjectStructure : moduleStructure.getBusinessObjects()) {
                    if (businessObjectStructure.getId() == businessObjectId) {
                        return businessObjectStructure.getForms();
                    }
                }

            }
        }

        return new ArrayList<>();
    }
}
