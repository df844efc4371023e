/*
 * Handles each request in four steps. It may add CORS headers, then opens a MyBatis session on the
 * JNDI data source with the shared statement timeout. It then builds a routing table bound to that
 * session and lets the RoutesEngine dispatch the request. Requests that no route claims get 404.
 * The two public static fields are shared by every instance, so they must be set before requests
 * arrive.
 */
package com.tririga.custom;

import com.pridelor.tiple.server.SqlSessionProvider;
import com.pridelor.tiple.server.routes.RoutingTableBuilder;
import com.tririga.pub.adapter.IConnect;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ibatis.session.SqlSession;
import org.baswell.routes.RoutesEngine;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Tiple connector: TRIRIGA calls it for each request under /html/en/default/rest/Tiple.
 */
public class Tiple implements IConnect {
    private static final Logger log = LoggerFactory.getLogger(Tiple.class);

    public static final String JNDI_DATA_SOURCE = "jdbc/local/DataSource-TRIRIGA-data";
    static final int TIMEOUT = 60;

    /**
     * Whether answers carry CORS headers. The standalone server sets it.
     */
    public static boolean addCorsHeaders = false;

    /**
     * The database statement timeout, in seconds. The standalone server sets it from --db-timeout.
     */
    public static int timeout = TIMEOUT;

    @Override
    public void execute(Object tririga, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // Headers are set before routing, so 404 answers carry them too.
        addCORSHeaders(request, response);

        // One session per request, closed by try-with-resources once the route has written its
        // answer; the routing table is rebuilt around it each time.
        try (SqlSession session = SqlSessionProvider.getSqlSessionFactory(JNDI_DATA_SOURCE, timeout).openSession()) {
            RoutesEngine routesEngine = new RoutesEngine(RoutingTableBuilder.build(session));
            if (!routesEngine.process(request, response)) {
                log.debug("No route for {} {}", request.getMethod(), request.getRequestURI());
                response.setStatus(404);
            }
        } catch (SQLException e) {
            // Wrapped so that SQL failures reach the container as a servlet failure.
            throw new ServletException(e);
        }
    }

    public void addCORSHeaders(HttpServletRequest request, HttpServletResponse response) {
        if (!addCorsHeaders) return;

        String origin = request.getHeader("Origin");
        // Echoes the caller's Origin, or '*' when the request sends none.
        response.setHeader("Access-Control-Allow-Origin", origin == null ? "*" : origin);
        response.setHeader("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, OPTIONS");
        response.setHeader("Access-Control-Allow-Headers", "Content-Type, Accept, Authorization");
    }
}
