package com.tririga.pub.adapter;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for TRIRIGA's custom connector interface (com.tririga.pub.adapter.IConnect), which is
 * only available inside TRIRIGA. It holds the one method that TRIRIGA, or the standalone
 * IConnectServlet, calls for each request. The first argument is TRIRIGA's web service handle,
 * which the standalone server passes as null.
 */
public interface IConnect {
    /**
     * Typed Object here; TRIRIGA's interface takes TririgaWS.
     */
    void execute(Object tririga, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException;
}
