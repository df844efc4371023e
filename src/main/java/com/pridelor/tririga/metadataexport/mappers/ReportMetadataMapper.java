/*
 * MyBatis mapper for reports: stub listings, optionally narrowed by module or module plus business
 * object, plus lookups by id or name.
 */
package com.pridelor.tririga.metadataexport.mappers;

import com.pridelor.tririga.metadataexport.report.Report;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ReportMetadataMapper {
    List<Report> getReportStubs();

    List<Report> getReportStubsForModule(@Param("moduleId") int moduleId);

    /**
     * Both ids are bound by name so the statement can refer to moduleId and businessObjectId.
     */
    List<Report> getReportStubsForModuleBusinessObject(@Param("moduleId") int moduleId,
                                                       @Param("businessObjectId") int businessObjectId);

    Report getReport(int id);

    List<Report> getReportsByName(String name);
}
