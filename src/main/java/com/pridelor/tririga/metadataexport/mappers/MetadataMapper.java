/*
 * MyBatis mapper for metadata reads: module structures, workflows filtered by module, business
 * object or name, record metadata by id, path or business object id, raw record data, UOM lists
 * and application version strings. Where @Param is used, its name is the key under which the
 * argument is bound for the mapping statement.
 */
package com.pridelor.tririga.metadataexport.mappers;

import com.pridelor.tririga.metadataexport.metadata.ModuleStructure;
import com.pridelor.tririga.metadataexport.metadata.WorkflowStructure;
import com.pridelor.tririga.metadataexport.record.Record;
import com.pridelor.tririga.metadataexport.record.UomListItem;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface MetadataMapper {

    List<ModuleStructure> getObjectStructure();

    ModuleStructure getObjectStructureFromSpecId(long specId);

    List<WorkflowStructure> getAllWorkflows();

    List<WorkflowStructure> getWorkflowsByModule(@Param("moduleId") int moduleId);

    List<WorkflowStructure> getWorkflowsByModuleBusinessObject(@Param("moduleId") int moduleId, @Param("businessObjectId") int businessObjectId);

    List<WorkflowStructure> getWorkflowsByName(String name);

    WorkflowStructure getSourceWorkflow(long specId);

    /**
     * Each record metadata lookup has a NoAssoc counterpart with the same argument and result
     * type.
     */
    Record getRecordMetadataById(long id);
    Record getRecordMetadataByIdNoAssoc(long id);

    List<Record> getRecordMetadataByPath(@Param("path") String path);
    List<Record> getRecordMetadataByPathNoAssoc(@Param("path") String path);

    List<Record> getRecordMetadataByBusinessObjectId(long bo);
    List<Record> getRecordMetadataByBusinessObjectIdNoAssoc(long bo);

    /**
     * The Map return type means the statement yields a single row, keyed by column name; table
     * name and record id are both passed as named parameters.
     */
    Map<String,Object> getRecordData(@Param("tableName") String tableName, @Param("recordId") long recordId);

    List<UomListItem> getUomLists();

    List<String> getApplicationVersions();
}
