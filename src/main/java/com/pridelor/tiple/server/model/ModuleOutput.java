/*
 * Maps each module structure to an id-and-name output and drops its business objects.
 */
package com.pridelor.tiple.server.model;

import com.pridelor.tririga.metadataexport.metadata.ModuleStructure;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;

/**
 * A module without its business objects.
 */
@Data
public class ModuleOutput {
    int id;
    String name;

    public static List<ModuleOutput> fromModuleStructure(List<ModuleStructure> moduleStructures) {
        // Keeps the input order and gives one output per module, so an empty input gives an empty
        // list.
        return moduleStructures.stream().map(moduleStructure -> {
            ModuleOutput output = new ModuleOutput();
            output.id = moduleStructure.getId();
            output.name = moduleStructure.getName();
            return output;
        }).collect(Collectors.toList());
    }
}
