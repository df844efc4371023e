/*
 * Returns source workflow structures as JSON, with each lookup going through the SQL mapper given
 * to the constructor. A GET with a numeric instance id returns one structure. A POST or PUT to the
 * sources path reads a JSON body of workflow ids and returns one structure per id inside a single
 * wrapper.
 */
package com.pridelor.tiple.server.routes;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pridelor.tiple.server.model.WorkflowInput;
import com.pridelor.tiple.server.model.WorkflowOutput;
import com.pridelor.tririga.metadataexport.mappers.MetadataMapper;
import com.pridelor.tririga.metadataexport.metadata.WorkflowStructure;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.baswell.routes.HttpMethod;
import org.baswell.routes.MediaType;
import org.baswell.routes.Route;
import org.baswell.routes.Routes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Routes("/html/en/default/rest/Tiple/workflow")
public class WorkflowRoute
{
    private static final Logger log = LoggerFactory.getLogger(WorkflowRoute.class);

    MetadataMapper sqlMapper;

    public WorkflowRoute(MetadataMapper sqlMapper)
    {
        this.sqlMapper = sqlMapper;
    }

    /**
     * The path digits are bound to the long instanceId, and the mapper's result is returned as it
     * is. The request object is not read.
     */
    @Route(value = "/source-of/{\\d+}", contentType = "application/json")
    public WorkflowStructure getSourceWorkflow(long instanceId, HttpServletRequest request)
    {
        return sqlMapper.getSourceWorkflow(instanceId);
    }

    @Route(value = "/sources", respondsToMethods = {HttpMethod.POST, HttpMethod.PUT}, contentType = "application/json", expectedRequestMediaType = MediaType.JSON)
    public WorkflowOutput getSourceWorkflows(HttpServletRequest request) throws IOException
    {

        // A new ObjectMapper with default settings is built for each request.
        ObjectMapper mapper = new ObjectMapper();

        // The body has to parse as WorkflowInput. If it does not, the IOException ends the call
        // before any lookup is made.
        WorkflowInput data = mapper.readValue(request.getInputStream(), WorkflowInput.class);

        WorkflowOutput output = new WorkflowOutput();

        // Results are added in the order of the input ids, with one lookup per id. Duplicate ids
        // are looked up again and added again, so ids [9, 9] give two entries.
        for (long id : data.getWorkflowIds())
        {
            WorkflowStructure workflow = sqlMapper.getSourceWorkflow(id);
            output.getWorkflows().add(workflow);
        }

        return output;
    }

    /**
     * Exposes the mapper that was passed in at construction.
     */
    public MetadataMapper getSqlMapper()
    {
        return sqlMapper;
    }
}
