/*
 * Returns a report's metadata as JSON, looked up by a numeric id in the path. The report comes
 * from the report mapper given to the constructor.
 */
package com.pridelor.tiple.server.routes;

import com.pridelor.tririga.metadataexport.mappers.ReportMetadataMapper;
import com.pridelor.tririga.metadataexport.report.Report;

import javax.servlet.http.HttpServletRequest;

import org.baswell.routes.Route;
import org.baswell.routes.Routes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Routes("/html/en/default/rest/Tiple/report")
public class ReportRoute
{
    private static final Logger log = LoggerFactory.getLogger(ReportRoute.class);
    
    ReportMetadataMapper reportMetadataMapper;

    public ReportRoute(ReportMetadataMapper reportMetadataMapper)
    {
        this.reportMetadataMapper = reportMetadataMapper;
    }


    @Route(value = "/by-id/{\\d+}", contentType = "application/json")
    public Report getReportById(int reportId, HttpServletRequest request)
    {
        Report report = reportMetadataMapper.getReport(reportId);
        // process() runs on the loaded report before it is returned, so the response shows the
        // report after processing rather than the raw mapped result.
        report.process();

        return report;
    }

    public ReportMetadataMapper getReportMetadataMapper()
    {
        return reportMetadataMapper;
    }

}
