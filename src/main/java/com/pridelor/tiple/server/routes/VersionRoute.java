/*
 * Exposes the build information singleton as JSON at /version under the shared base path; the
 * request argument is accepted but not read.
 */
package com.pridelor.tiple.server.routes;

import com.pridelor.tiple.server.BuildInfo;

import javax.servlet.http.HttpServletRequest;

import org.baswell.routes.Route;
import org.baswell.routes.Routes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Routes("/html/en/default/rest/Tiple")
public class VersionRoute
{
    private static final Logger log = LoggerFactory.getLogger(VersionRoute.class);
    
    @Route(value = "/version", contentType = "application/json")
    public BuildInfo getVersion(HttpServletRequest request)
    {
        return BuildInfo.getInstance();
    }
}
