/*
 * Answers one JSON request for a data source by id: it loads the data source, attaches references
 * to modules, reports and workflows, validates it, and returns the data source together with the
 * validation messages. The three mappers are injected once and reused across requests.
 */
package com.pridelor.tiple.server.routes;

import com.pridelor.tiple.server.PerceptiveAppValidator;
import com.pridelor.tiple.server.model.DataSourceOutput;
import com.pridelor.tririga.metadataexport.mappers.MetadataMapper;
import com.pridelor.tririga.metadataexport.mappers.PerceptiveAppsMapper;
import com.pridelor.tririga.metadataexport.mappers.ReportMetadataMapper;
import com.pridelor.tririga.metadataexport.metadata.ModuleStructure;
import com.pridelor.tririga.metadataexport.metadata.WorkflowStructure;
import com.pridelor.tririga.metadataexport.perceptiveapps.DataSource;
import com.pridelor.tririga.metadataexport.perceptiveapps.PerceptiveAppProcessor;
import com.pridelor.tririga.metadataexport.report.Report;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.baswell.routes.Route;
import org.baswell.routes.Routes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Routes("/html/en/default/rest/Tiple/perceptiveapp")
public class PerceptiveAppsRoute
{
    private static final Logger log = LoggerFactory.getLogger(PerceptiveAppsRoute.class);
    
    PerceptiveAppsMapper perceptiveAppsMapper;
    MetadataMapper metadataMapper;
    ReportMetadataMapper reportMapper;
    
    public PerceptiveAppsRoute(PerceptiveAppsMapper perceptiveAppsMapper, MetadataMapper metadataMapper, ReportMetadataMapper reportMapper)
    {
        this.perceptiveAppsMapper = perceptiveAppsMapper;
        this.metadataMapper = metadataMapper;
        this.reportMapper = reportMapper;
    }
    
    @Route(value = "/datasource/{\\d+}", contentType = "application/json")
    public DataSourceOutput getDataSourceById(int dataSourceId, HttpServletRequest request)
    {
        DataSource dataSource = perceptiveAppsMapper.getDataSource(dataSourceId);

        // The full module structure, every report stub and every workflow are loaded on each
        // request, so references are resolved against the complete lists whatever the data source
        // names.
        List<ModuleStructure> objectStructure = metadataMapper.getObjectStructure();
        List<Report> reportStubs = reportMapper.getReportStubs();
        List<WorkflowStructure> workflows = metadataMapper.getAllWorkflows();

        PerceptiveAppProcessor.addReferences(dataSource,
                objectStructure,
                reportStubs,
                workflows);

        // Validation runs after addReferences, so it sees the data source with its references
        // attached, and it is also handed the report mapper directly.
        List<String> errors = PerceptiveAppValidator.validateDataSource(dataSource, reportMapper);

        // Errors travel beside the data source instead of changing the status code, so a data
        // source that fails validation still comes back as a normal response.
        DataSourceOutput output = new DataSourceOutput();
        output.setDataSource(dataSource);
        output.setErrors(errors);

        return output;
    }

    public PerceptiveAppsMapper getPerceptiveAppsMapper()
    {
        return perceptiveAppsMapper;
    }

    public MetadataMapper getMetadataMapper()
    {
        return metadataMapper;
    }

    public ReportMetadataMapper getReportMapper()
    {
        return reportMapper;
    }
}
