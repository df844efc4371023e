/*
 * Turns the business objects of one module, chosen by id from a list of module structures, into
 * id-and-name pairs without their forms.
 */
package com.pridelor.tiple.server.model;

import com.pridelor.tririga.metadataexport.metadata.BusinessObjectStructure;
import com.pridelor.tririga.metadataexport.metadata.ModuleStructure;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A business object without its forms.
 */
@Data
public class BusinessObjectOutput {
    int id;
    String name;

    public static List<BusinessObjectOutput> fromStructure(List<ModuleStructure> moduleStructures, int moduleId) {
        List<BusinessObjectOutput> outputs = new ArrayList<>();
        for (ModuleStructure moduleStructure : moduleStructures) {
            // If more than one module has the id, each adds its business objects in list order. If
            // no module matches, the result is an empty list.
            if (moduleStructure.getId() == moduleId) {
                for (BusinessObjectStructure businessObjectStructure : moduleStructure.getBusinessObjects()) {
                    BusinessObjectOutput output = new BusinessObjectOutput();
                    output.id = businessObjectStructure.getId();
                    output.name = businessObjectStructure.getName();
                    outputs.add(output);
                }
            }
        }

        return outputs;
    }
}
