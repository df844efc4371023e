/*
 * Serves portal section metadata as JSON, with every lookup going through the navigation mapper
 * given to the constructor. A GET with a numeric id in the path returns one section. A POST or PUT
 * to the sections path reads a JSON list of ids from the body and returns all the matching
 * sections in one wrapper object. Both routes share the same mapper.
 */
package com.pridelor.tiple.server.routes;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pridelor.tiple.server.model.PortalSectionInput;
import com.pridelor.tiple.server.model.PortalSectionOutput;
import com.pridelor.tririga.metadataexport.mappers.NavigationMetadataMapper;
import com.pridelor.tririga.metadataexport.portal.PortalSection;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.baswell.routes.HttpMethod;
import org.baswell.routes.MediaType;
import org.baswell.routes.Route;
import org.baswell.routes.Routes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Routes("/html/en/default/rest/Tiple/portal")
public class PortalRoute
{
    private static final Logger log = LoggerFactory.getLogger(PortalRoute.class);

    NavigationMetadataMapper navigationMetadataMapper;
    
    public PortalRoute(NavigationMetadataMapper navigationMetadataMapper)
    {
        this.navigationMetadataMapper = navigationMetadataMapper;
    }
    
    /**
     * The digits matched by the path pattern are bound to portalSectionId, so a path that is not
     * all digits does not reach this method.
     */
    @Route(value = "/section/{\\d+}", contentType = "application/json")
    public PortalSection getPortalSectionById(int portalSectionId, HttpServletRequest request)
    {
        return navigationMetadataMapper.getPortalSection(portalSectionId);
    }

    @Route(value = "/sections", respondsToMethods = {HttpMethod.POST, HttpMethod.PUT}, contentType = "application/json", expectedRequestMediaType = MediaType.JSON)
    public PortalSectionOutput getPortalSections(HttpServletRequest request) throws IOException
    {

        // Each call builds its own ObjectMapper with default settings, so no parser state is
        // shared between requests.
        ObjectMapper mapper = new ObjectMapper();
        
        // The whole body is read as JSON. A body that cannot be parsed ends the call with an
        // IOException before any lookup runs.
        PortalSectionInput data = mapper.readValue(request.getInputStream(), PortalSectionInput.class);
        
        PortalSectionOutput output = new PortalSectionOutput();

        // Sections are added in the order the ids arrive, and repeated ids are not merged: ids [4,
        // 4, 7] give three entries. An empty id list gives an empty wrapper.
        for (int id : data.getPortalSectionIds())
        {
            PortalSection portalSection = navigationMetadataMapper.getPortalSection(id);
            output.getPortalSections().add(portalSection);
        }
        
        return output;
    }
    
    public NavigationMetadataMapper getNavigationMetadataMapper()
    {
        return navigationMetadataMapper;
    }
}
