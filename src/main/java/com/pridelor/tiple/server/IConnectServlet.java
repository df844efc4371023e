/*
 * Routes every HTTP method this servlet serves (GET, POST, PUT, DELETE) to the same IConnect
 * connector, which writes the response itself. OPTIONS is handled differently: a Tiple connector
 * first adds its CORS headers, then the standard servlet OPTIONS handling answers. The connector
 * is supplied once at construction and shared by all requests.
 */
package com.pridelor.tiple.server;

import com.tririga.custom.Tiple;
import com.tririga.pub.adapter.IConnect;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that forwards every request to an IConnect connector.
 */
public class IConnectServlet extends HttpServlet {

	/**
	 * The one connector every request goes to; the servlet does no routing of its own.
	 */
	IConnect connector;
	
	
	/**
	 * The servlet is built with its connector, so it is registered as an instance rather than
	 * created by the container.
	 */
	public IConnectServlet(IConnect connector) {
		this.connector = connector;
	}
	
    @Override
    protected void doGet(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
            throws ServletException, IOException {

        // The first argument is passed as null for every method.
        connector.execute(null, httpServletRequest, httpServletResponse);
    }

    @Override
    protected void doPost(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
            throws ServletException, IOException {

        connector.execute(null, httpServletRequest, httpServletResponse);
    }

    @Override
    protected void doPut(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
            throws ServletException, IOException {

        connector.execute(null, httpServletRequest, httpServletResponse);
    }

    @Override
    protected void doDelete(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
            throws ServletException, IOException {

        connector.execute(null, httpServletRequest, httpServletResponse);
    }
    
    /**
     * The Tiple check means other IConnect types get only the default OPTIONS answer, without CORS
     * headers.
     */
    @Override
    protected void doOptions(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
            throws ServletException, IOException {
    	
    	// Let a Tiple connector add its CORS headers.
    	if(connector instanceof Tiple) {
    		((Tiple)connector).addCORSHeaders(httpServletRequest, httpServletResponse);
    	}
    	
    	// HttpServlet's default builds the Allow header from the overridden do methods; the CORS
    	// headers are set before this call.
    	super.doOptions(httpServletRequest, httpServletResponse);
	}
}
