/*
 * Parses command-line options with JCommander, sets the Logback root level from the verbosity
 * flags, and then either prints usage, prints the version, or starts an embedded Grizzly HTTP
 * server. Startup reads an environment from the config file, configures a data source under
 * Tiple.JNDI_DATA_SOURCE, and sets static fields on Tiple. It then deploys one IConnectServlet,
 * which wraps a new Tiple and is mapped to every path. The server runs until standard input yields
 * a byte or end of stream, and then shuts down.
 */
package com.pridelor.tiple.server.standalone;

import ch.qos.logback.classic.Level;

import com.beust.jcommander.JCommander;
import com.pridelor.tiple.server.BuildInfo;
import com.pridelor.tiple.server.IConnectServlet;
import com.pridelor.tiple.server.SqlSessionProvider;
import com.pridelor.tririga.environment.ConfigurationReader;
import com.pridelor.tririga.environment.TririgaEnvironment;
import com.tririga.custom.Tiple;

import java.io.IOException;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.servlet.ServletRegistration;

import org.glassfish.grizzly.http.server.HttpServer;
import org.glassfish.grizzly.servlet.WebappContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class App {
    private static final Logger log = LoggerFactory.getLogger(App.class);

    public static HttpServer createServer(String host, int port) {
        // An empty context path deploys the webapp at the server root, so the servlet mapping
        // below covers all request URLs.
        WebappContext context = new WebappContext("GrizzlyContext", "");

        createDefaultServlet(context);

        // The first argument is the document root, passed as empty; the host and port come from
        // the command-line options.
        final HttpServer server = HttpServer.createSimpleServer("", host, port);

        context.deploy(server);
        return server;
    }

    private static void createDefaultServlet(WebappContext context) {
        final ServletRegistration defaultServletReg = context.addServlet(
                "TipleServlet",
                new IConnectServlet(new Tiple())
        );
        defaultServletReg.addMapping("/*");
    }

    /**
     * The level given to each mapper logger in very-verbose mode, which lets the SQL they run show
     * in the log.
     */
    private static Level mapperVerbosity = Level.DEBUG;

    public static void main(String[] args) throws IOException, NamingException, SQLException {
        CommandLineArguments cli = new CommandLineArguments();
        JCommander jCommander = JCommander.newBuilder()
                .addObject(cli)
                .build();

        jCommander.setProgramName("tiple.exe");
        jCommander.setColumnSize(80);
        jCommander.parse(args);

        // The cast requires Logback to be the SLF4J binding at runtime; any other binding makes it
        // throw ClassCastException.
        ch.qos.logback.classic.Logger root = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
        // Very verbose implies verbose, so the root logger also drops to DEBUG in that mode.
        if (cli.isVeryVerbose()) cli.setVerbose(true);
        root.setLevel(cli.isVerbose() ? Level.DEBUG : Level.INFO);
        if (cli.isVeryVerbose()) makeLogVeryVerbose();

        // Help is checked before version, so it wins when both flags are given; both are checked
        // after logging is configured.
        if (cli.isHelp()) {
            jCommander.usage();
            return;
        }

        if (cli.isVersion()) {
            BuildInfo.printVersion();
            return;
        }

        startServer(cli);
    }

    /**
     * Looks up the logger by name, here a mapper class name, and sets it to mapperVerbosity; this
     * relies on the same Logback cast as main.
     */
    private static void setLoggerVerbose(String s) {
        ((ch.qos.logback.classic.Logger) LoggerFactory.getLogger(s)).setLevel(mapperVerbosity);
    }

    private static void makeLogVeryVerbose() {
        // These properties pick commons-logging's SimpleLog with timestamps and turn on debug
        // output for the httpclient wire headers and package.
        System.setProperty("org.apache.commons.logging.Log", "org.apache.commons.logging.impl.SimpleLog");
        System.setProperty("org.apache.commons.logging.simplelog.showdatetime", "true");
        System.setProperty("org.apache.commons.logging.simplelog.log.httpclient.wire.header", "debug");
        System.setProperty("org.apache.commons.logging.simplelog.log.org.apache.commons.httpclient", "debug");

        // Raise the log level of every registered mapper so SQL statements are logged
        SqlSessionProvider.mapperRegistry.stream().map(c -> c.getName()).forEach(App::setLoggerVerbose);
    }

    public static void startServer(CommandLineArguments cli) throws SQLException, IOException, NamingException {
        BuildInfo.printVersion();
        // The config file path and the fixed name "metadataexport.json" are both passed to
        // ConfigurationReader; a null result ends startup below.
        TririgaEnvironment env = ConfigurationReader.getEnvironment(cli.getConfigFile(), "metadataexport.json");

        if (env == null) {
            // Exits with status 1 and no message of its own, before any data source or server is
            // created.
            System.exit(1);
        }
        System.out.println(String.format("Connecting to environment: %s (%s)", env.getName(), env.getDbUrl()));

        SqlSessionProvider.configureNonJndiDataSource(
                Tiple.JNDI_DATA_SOURCE,
                env,
                cli.getDbTimeout()
        );

        // These static fields are set before the server exists, so every request sees CORS headers
        // on and the same timeout that was given to the data source.
        Tiple.addCorsHeaders = true;
        Tiple.timeout = cli.getDbTimeout();
        HttpServer server = createServer(cli.getBindHost(), cli.getBindPort());
        System.out.println(String.format(
                "Grizzly server available at http://%s:%d\nVisit http://%s:%d/html/en/default/rest/Tiple/version to verify that the server is working correctly.\nHit enter to stop it...",
                cli.getBindHost(),
                cli.getBindPort(),
                cli.getBindHost(),
                cli.getBindPort()
        ));

        server.start();
        // Blocks the main thread until one byte arrives; if stdin is already closed, read returns
        // -1 at once and the server shuts down immediately.
        System.in.read();
        server.shutdown();
    }
}
