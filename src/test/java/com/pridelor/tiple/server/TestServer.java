/*
 * Starts one standalone Grizzly server per JVM on a free loopback port, lazily, on the first call
 * of any helper. Before starting, it points the connector's data source name at the database
 * described in stubs/tririga.json (or metadataexport.json) and switches on CORS headers. Each
 * helper goes through baseUrl(), so test classes may run in any order and share that server. A
 * shutdown hook stops the server when the JVM exits. The JSON helpers turn any non-200 answer into
 * an AssertionError that carries the status and body.
 */
package com.pridelor.tiple.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pridelor.tiple.server.standalone.App;
import com.pridelor.tririga.environment.ConfigurationReader;
import com.tririga.custom.Tiple;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.SQLException;

import org.apache.ibatis.session.SqlSession;
import org.glassfish.grizzly.http.server.HttpServer;

/**
 * Starts the standalone server on the stand-in database once, as App.startServer does, and
 * sends it requests.
 */
public final class TestServer {
    public static final String JNDI = Tiple.JNDI_DATA_SOURCE;
    public static final String ROOT = "/html/en/default/rest/Tiple";
    public static final ObjectMapper JSON = new ObjectMapper();

    private static String baseUrl;
    private static final HttpClient client = HttpClient.newHttpClient();

    private TestServer() {
    }

    /**
     * Synchronized so that concurrent first calls start a single server; later calls only return
     * the cached URL.
     */
    public static synchronized String baseUrl() throws IOException {
        if (baseUrl == null) {
            // Must run before the server starts, since Tiple.execute looks up this data source
            // name on every request.
            SqlSessionProvider.configureNonJndiDataSource(JNDI,
                    ConfigurationReader.getEnvironment("stubs/tririga.json", "metadataexport.json"), 60);
            Tiple.addCorsHeaders = true;

            int port;
            // Port 0 lets the OS pick a free port; the socket is closed before the server binds
            // that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            HttpServer server = App.createServer("127.0.0.1", port);
            server.start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::shutdownNow));
            baseUrl = "http://127.0.0.1:" + port + ROOT;
        }
        return baseUrl;
    }

    /**
     * A session on the same data source as the server; the caller closes it.
     */
    public static SqlSession openSession() throws IOException, SQLException {
        baseUrl();
        return SqlSessionProvider.getSqlSessionFactory(JNDI, 60).openSession();
    }

    public static HttpResponse<String> send(String method, String path, String body) throws IOException, InterruptedException {
        // An Origin header is always sent, so answers carry the echoed CORS origin.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(baseUrl() + path))
                .header("Origin", "http://client.test")
                .header("Content-Type", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    public static HttpResponse<String> get(String path) throws IOException, InterruptedException {
        return send("GET", path, null);
    }

    /**
     * GETs the path, expects 200 and reads the answer as JSON.
     */
    public static JsonNode getJson(String path) throws IOException, InterruptedException {
        return sendJson("GET", path, null);
    }

    public static JsonNode postJson(String path, String body) throws IOException, InterruptedException {
        return sendJson("POST", path, body);
    }

    private static JsonNode sendJson(String method, String path, String body) throws IOException, InterruptedException {
        HttpResponse<String> response = send(method, path, body);
        // Status and body go into the message, so a failing route shows its own error text.
        if (response.statusCode() != 200) {
            throw new AssertionError(path + " answered " + response.statusCode() + ": " + response.body());
        }
        return JSON.readTree(response.body());
    }
}
