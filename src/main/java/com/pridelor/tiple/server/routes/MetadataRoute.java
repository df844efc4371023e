/*
 * Serves read-only JSON views of exported metadata under one base path: the module tree, business
 * objects, forms, workflows and reports, each reachable globally or nested under module and
 * business-object ids. Most list endpoints return whatever a mapper gives back. Single-item
 * endpoints either ask a mapper for one id or load a whole list and pick one entry through
 * applyFilterOne, which sets status 404 and returns null when nothing matches. Workflow endpoints
 * come in pairs split on the download query parameter: one returns the workflow as JSON, the other
 * redirects to a servlet that renders its text. The four mappers are injected once and shared by
 * every request.
 */
package com.pridelor.tiple.server.routes;

import com.pridelor.tiple.server.model.BusinessObjectOutput;
import com.pridelor.tiple.server.model.FormOutput;
import com.pridelor.tiple.server.model.ModuleOutput;
import com.pridelor.tririga.metadataexport.businessobject.BusinessObject;
import com.pridelor.tririga.metadataexport.form.Form;
import com.pridelor.tririga.metadataexport.mappers.BusinessObjectMapper;
import com.pridelor.tririga.metadataexport.mappers.FormMapper;
import com.pridelor.tririga.metadataexport.mappers.MetadataMapper;
import com.pridelor.tririga.metadataexport.mappers.ReportMetadataMapper;
import com.pridelor.tririga.metadataexport.metadata.FormStructure;
import com.pridelor.tririga.metadataexport.metadata.ModuleStructure;
import com.pridelor.tririga.metadataexport.metadata.WorkflowStructure;
import com.pridelor.tririga.metadataexport.report.Report;

import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.baswell.routes.Route;
import org.baswell.routes.Routes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Routes("/html/en/default/rest/Tiple/metadata")
public class MetadataRoute
{
    private static final Logger log = LoggerFactory.getLogger(MetadataRoute.class);

    /**
     * The constructor supplies these mappers and every handler reads through them; this class
     * never reassigns them after construction.
     */
    MetadataMapper metadataMapper;
    BusinessObjectMapper businessObjectMapper;
    FormMapper formMapper;
    ReportMetadataMapper reportMetadataMapper;

    public MetadataRoute(MetadataMapper metadataMapper, BusinessObjectMapper businessObjectMapper, FormMapper formMapper, ReportMetadataMapper reportMetadataMapper)
    {
        this.metadataMapper = metadataMapper;
        this.businessObjectMapper = businessObjectMapper;
        this.formMapper = formMapper;
        this.reportMetadataMapper = reportMetadataMapper;
    }

    /**
     * Returns the module structure exactly as the mapper builds it, while /modules reshapes the
     * same data into ModuleOutput entries.
     */
    @Route(value = "/all", contentType = "application/json")
    public List<ModuleStructure> getAll()
    {
        return metadataMapper.getObjectStructure();
    }

    @Route(value = "/modules", contentType = "application/json")
    public List<ModuleOutput> getModules()
    {
        return ModuleOutput.fromModuleStructure(metadataMapper.getObjectStructure());
    }

    /**
     * The whole module structure is loaded and converted on every call, and the module is then
     * picked in memory by id; for moduleId 5 with no module of id 5 the response gets status 404
     * and a null value.
     */
    @Route(value = "/modules/{\\d+}", contentType = "application/json")
    public ModuleOutput getModule(HttpServletResponse httpServletResponse, int moduleId)
    {
        return applyFilterOne(
                ModuleOutput.fromModuleStructure(metadataMapper.getObjectStructure()),
                httpServletResponse,
                x -> x.getId() == moduleId);
    }

    /**
     * Narrows the full structure to one module through BusinessObjectOutput.fromStructure rather
     * than through a dedicated query.
     */
    @Route(value = "/modules/{\\d+}/businessobjects", contentType = "application/json")
    public List<BusinessObjectOutput> getBusinessObjects(int moduleId)
    {
        return BusinessObjectOutput.fromStructure(metadataMapper.getObjectStructure(), moduleId);
    }

    @Route(value = "/modules/{\\d+}/businessobjects/{\\d+}", contentType = "application/json")
    public BusinessObject getBusinessObject(HttpServletResponse httpServletResponse, int moduleId, int businessObjectId)
    {
        // The lookup uses businessObjectId alone; moduleId is matched by the path pattern but is
        // not passed to the mapper.
        BusinessObject bo = businessObjectMapper.findBusinessObject(businessObjectId);
        // process() runs on the fetched object before it is returned, so the response carries its
        // processed state.
        bo.process();

        return bo;
    }

    @Route(value = "/modules/{\\d+}/businessobjects/{\\d+}/forms", contentType = "application/json")
    public List<FormStructure> getForms(int moduleId, int businessObjectId)
    {
        return FormOutput.fromStructure(metadataMapper.getObjectStructure(), moduleId, businessObjectId);
    }

    @Route(value = "/modules/{\\d+}/businessobjects/{\\d+}/forms/{\\d+}", contentType = "application/json")
    public Form getForm(HttpServletResponse httpServletResponse, int moduleId, int businessObjectId, int formId)
    {
        Form form = formMapper.findForm(formId);
        // Form processing is given every report stub the mapper lists, not only those of this
        // module or business object.
        form.process(reportMetadataMapper.getReportStubs());

        return form;
    }

    @Route(value = "/workflows", contentType = "application/json")
    public List<WorkflowStructure> getWorkflows()
    {
        return metadataMapper.getAllWorkflows();
    }

    /**
     * This is the download=false variant; the defaultParameters setting makes it the target when
     * the request carries no download parameter, so a plain request returns JSON and only
     * download=true reaches the redirecting route below.
     */
    @Route(value = "/workflows/{\\d+}?download=false", contentType = "application/json", defaultParameters = "download=false")
    public WorkflowStructure getWorkflow(HttpServletResponse httpServletResponse, int workflowId)
    {
        return applyFilterOne(
                metadataMapper.getAllWorkflows(),
                httpServletResponse,
                x -> x.getId() == workflowId);
    }

    @Route(value = "/workflows/{\\d+}?download=true", contentType = "application/json")
    public void getWorkflowDownload(HttpServletResponse httpServletResponse, int workflowId) throws IOException
    {
        // Same lookup as getWorkflow, so an unknown id leaves status 404 instead of redirecting.
        final WorkflowStructure workflow = applyFilterOne(
                metadataMapper.getAllWorkflows(),
                httpServletResponse,
                x -> x.getId() == workflowId);

        // Not found: the 404 status has already been set
        if (workflow == null) return;

        // Builds a root-relative servlet URL from the workflow's id and version; for id 42 and
        // version 3 this gives
        // /WFTextSingleCldServlet.srv?wftId=42&wftVersion=3&isListAllVersions=false.
        final String url = String.format("/WFTextSingleCldServlet.srv?wftId=%d&wftVersion=%d&isListAllVersions=false",
                workflow.getId(),
                workflow.getVersion());

        httpServletResponse.sendRedirect(url);
    }

    @Route(value = "/modules/{\\d+}/workflows", contentType = "application/json")
    public List<WorkflowStructure> getWorkflowsForModule(HttpServletResponse httpServletResponse, int moduleId)
    {
        return metadataMapper.getWorkflowsByModule(moduleId);
    }

    @Route(value = "/modules/{\\d+}/businessobjects/{\\d+}/workflows", contentType = "application/json")
    public List<WorkflowStructure> getWorkflowsForBusinessObject(HttpServletResponse httpServletResponse, int moduleId, int businessObjectId)
    {
        return metadataMapper.getWorkflowsByModuleBusinessObject(moduleId, businessObjectId);
    }

    @Route(value = "/modules/{\\d+}/businessobjects/{\\d+}/workflows/{\\d+}?download=false", contentType = "application/json", defaultParameters = "download=false")
    public WorkflowStructure getWorkflowForBusinessObject(HttpServletResponse httpServletResponse, int moduleId, int businessObjectId, int workflowId)
    {
        // Searches only the workflows the mapper returns for this module and business object, so a
        // workflow id that exists elsewhere still yields 404 here.
        return applyFilterOne(
                metadataMapper.getWorkflowsByModuleBusinessObject(moduleId, businessObjectId),
                httpServletResponse,
                x -> x.getId() == workflowId);
    }

    @Route(value = "/modules/{\\d+}/businessobjects/{\\d+}/workflows/{\\d+}?download=true", contentType = "application/json")
    public void getWorkflowForBusinessObjectDownload(HttpServletResponse httpServletResponse, int moduleId, int businessObjectId, int workflowId) throws IOException
    {
        WorkflowStructure workflow = applyFilterOne(
                metadataMapper.getWorkflowsByModuleBusinessObject(moduleId, businessObjectId),
                httpServletResponse,
                x -> x.getId() == workflowId);

        // Not found: the 404 status has already been set
        if (workflow == null) return;

        final String url = String.format("/WFTextSingleCldServlet.srv?wftId=%d&wftVersion=%d&isListAllVersions=false",
                workflow.getId(),
                workflow.getVersion());

        httpServletResponse.sendRedirect(url);
    }


    @Route(value = "/reports", contentType = "application/json")
    public List<Report> getReports()
    {
        return reportMetadataMapper.getReportStubs();
    }

    @Route(value = "/reports/{\\d+}", contentType = "application/json")
    public Report getReport(HttpServletResponse httpServletResponse, int reportId)
    {
        return reportMetadataMapper.getReport(reportId);
    }

    @Route(value = "/modules/{\\d+}/reports", contentType = "application/json")
    public List<Report> getReportsForModule(HttpServletResponse httpServletResponse, int moduleId)
    {
        return reportMetadataMapper.getReportStubsForModule(moduleId);
    }

    @Route(value = "/modules/{\\d+}/businessobjects/{\\d+}/reports", contentType = "application/json")
    public List<Report> getReportsForBusinessObject(HttpServletResponse httpServletResponse, int moduleId, int businessObjectId)
    {
        return reportMetadataMapper.getReportStubsForModuleBusinessObject(moduleId, businessObjectId);
    }

    @Route(value = "/modules/{\\d+}/businessobjects/{\\d+}/reports/{\\d+}", contentType = "application/json")
    public Report getReportForBusinessObject(HttpServletResponse httpServletResponse, int moduleId, int businessObjectId, int reportId)
    {
        // Fetched by reportId alone; the module and business-object ids in the path do not narrow
        // the lookup.
        return reportMetadataMapper.getReport(reportId);
    }


    /**
     * Returns the first element matching the predicate in list order, or sets status 404 and
     * returns null; with ids [3, 7, 7] and a predicate for 7 the first 7 is returned, and an empty
     * list always gives 404.
     */
    static <T> T applyFilterOne(List<T> filterable, HttpServletResponse httpServletResponse, Predicate<? super T> predicate)
    {
        Optional<T> first = filterable.stream().filter(predicate).findFirst();
        if (first.isPresent()) return first.get();

        httpServletResponse.setStatus(404);
        return null;
    }

    /**
     * Collects every match in list order; when none match it sets status 404 but still returns the
     * empty list rather than null, so a caller would serialise an empty array alongside the
     * status.
     */
    static <T> List<T> applyFilter(List<T> filterable, HttpServletResponse httpServletResponse, Predicate<? super T> predicate)
    {
        final List<T> list = filterable
                .stream()
                .filter(predicate)
                .collect(Collectors.toList());

        if (list.size() > 0) return list;

        httpServletResponse.setStatus(404);
        return list;
    }

    public MetadataMapper getMetadataMapper()
    {
        return metadataMapper;
    }

    public BusinessObjectMapper getBusinessObjectMapper()
    {
        return businessObjectMapper;
    }

    public FormMapper getFormMapper()
    {
        return formMapper;
    }

    public ReportMetadataMapper getReportMetadataMapper()
    {
        return reportMetadataMapper;
    }
}
