/*
 * Wires the REST layer to the database: it creates one instance of each mapper from a single
 * SqlSession and registers every route object in a new RoutingTable, passing each route the
 * mappers it reads from. Mappers are shared rather than built per route, so the same
 * MetadataMapper instance backs the form, workflow, record, perceptive-app and metadata routes.
 */
package com.pridelor.tiple.server.routes;

import com.pridelor.tririga.metadataexport.mappers.BaseMapper;
import com.pridelor.tririga.metadataexport.mappers.BusinessObjectMapper;
import com.pridelor.tririga.metadataexport.mappers.FormMapper;
import com.pridelor.tririga.metadataexport.mappers.MetadataMapper;
import com.pridelor.tririga.metadataexport.mappers.NavigationMetadataMapper;
import com.pridelor.tririga.metadataexport.mappers.PerceptiveAppsMapper;
import com.pridelor.tririga.metadataexport.mappers.ReportMetadataMapper;

import org.apache.ibatis.session.SqlSession;
import org.baswell.routes.RoutingTable;

public class RoutingTableBuilder
{
    public static RoutingTable build(SqlSession sqlSession)
    {
        // All six mappers are built from the one session passed in, each with the same null second
        // argument, so every route ends up querying through that session.
        MetadataMapper sqlMapper = BaseMapper.createInstance(sqlSession, null, MetadataMapper.class);
        FormMapper formMapper = BaseMapper.createInstance(sqlSession, null, FormMapper.class);
        BusinessObjectMapper businessObjectMapper = BaseMapper.createInstance(sqlSession, null, BusinessObjectMapper.class);
        NavigationMetadataMapper navigationMetadataMapper = BaseMapper.createInstance(sqlSession, null, NavigationMetadataMapper.class);
        PerceptiveAppsMapper perceptiveAppsMapper = BaseMapper.createInstance(sqlSession, null, PerceptiveAppsMapper.class);
        ReportMetadataMapper reportMetadataMapper = BaseMapper.createInstance(sqlSession, null, ReportMetadataMapper.class);


        RoutingTable routingTable = new RoutingTable();

        routingTable.add(new FormInfoRoute(sqlMapper, reportMetadataMapper, formMapper, businessObjectMapper));
        // VersionRoute is the only route here built without a mapper.
        routingTable.add(new VersionRoute());
        routingTable.add(new WorkflowRoute(sqlMapper));
        routingTable.add(new RecordRoute(sqlMapper, businessObjectMapper));
        routingTable.add(new PortalRoute(navigationMetadataMapper));
        routingTable.add(new PerceptiveAppsRoute(perceptiveAppsMapper, sqlMapper, reportMetadataMapper));
        routingTable.add(new ReportRoute(reportMetadataMapper));
        routingTable.add(new MetadataRoute(sqlMapper, businessObjectMapper, formMapper, reportMetadataMapper));

        return routingTable;
    }
}
