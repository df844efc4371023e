/*
 * Returns a single record as JSON, found by a spec id taken from the path. The lookup is passed to
 * RecordHelper together with the two mappers given to the constructor.
 */
package com.pridelor.tiple.server.routes;

import com.pridelor.tririga.metadataexport.jsonviews.Public;
import com.pridelor.tririga.metadataexport.mappers.BusinessObjectMapper;
import com.pridelor.tririga.metadataexport.mappers.MetadataMapper;
import com.pridelor.tririga.metadataexport.record.Record;
import com.pridelor.tririga.metadataexport.record.RecordHelper;

import javax.servlet.http.HttpServletRequest;

import org.baswell.routes.Route;
import org.baswell.routes.Routes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Routes("/html/en/default/rest/Tiple/record")
public class RecordRoute
{
    private static final Logger log = LoggerFactory.getLogger(RecordRoute.class);

    MetadataMapper sqlMapper;
    BusinessObjectMapper businessObjectMapper;

    public RecordRoute(MetadataMapper sqlMapper, BusinessObjectMapper businessObjectMapper)
    {
        this.sqlMapper = sqlMapper;
        this.businessObjectMapper = businessObjectMapper;
    }
    
    /**
     * The digits in the path are bound to the long specId. The request object is accepted but
     * never read.
     */
    @Route(value = "/by-specid/{\\d+}", contentType = "application/json")
    public Record getRecordFromSpecId(long specId, HttpServletRequest request)
    {
        // Every call passes the same fixed arguments: true, false and the Public class. Only
        // specId changes from one request to the next.
        return RecordHelper.getRecord(specId, true, false, sqlMapper, businessObjectMapper, Public.class);
    }

    /**
     * Exposes the mapper that was passed in at construction.
     */
    public MetadataMapper getSqlMapper()
    {
        return sqlMapper;
    }

    public BusinessObjectMapper getBusinessObjectMapper()
    {
        return businessObjectMapper;
    }
}
