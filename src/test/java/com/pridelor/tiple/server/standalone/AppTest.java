/*
 * Tests the standalone App entry point and configuration loading. run swaps System.out for a
 * buffer so that the help and version text printed by App.main can be read back. getEnvironment is
 * checked to return null for a missing or malformed file. A TipleConnectionFactory built on the
 * stub configuration is checked to hand out the same database session again after a connection is
 * closed.
 */
package com.pridelor.tiple.server.standalone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pridelor.tiple.server.TipleConnectionFactory;
import com.pridelor.tririga.environment.ConfigurationReader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppTest {

    /**
     * Runs App.main with the given arguments and returns what it printed. The finally block
     * restores the real System.out even if main throws, so later tests still write to the console.
     */
    private static String run(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            App.main(args);
        } finally {
            System.setOut(out);
        }
        return captured.toString();
    }

    @Test
    void helpAndVersion() throws Exception {
        assertTrue(run("--help").contains("--config"));

        // The name and version that pom.xml gives the build
        String version = run("--version").trim();
        assertTrue(version.matches("Tiple \\d+\\.\\d+\\.\\d+.*"), version);
    }

    @Test
    void unreadableConfigGivesNoEnvironment(@TempDir Path dir) throws Exception {
        String missing = dir.resolve("missing.json").toString();
        Path broken = Files.writeString(dir.resolve("broken.json"), "{ not json");

        // A missing configuration file gives null, and so does a file that is not valid JSON.
        assertNull(ConfigurationReader.getEnvironment(missing, dir.resolve("metadataexport.json").toString()));
        assertNull(ConfigurationReader.getEnvironment(broken.toString(), missing));

        // A missing first path alone does not give null: with a readable second file an
        // environment is still returned.
        assertNotNull(ConfigurationReader.getEnvironment(missing, "stubs/tririga.json"));
    }

    private static long sessionId(Connection connection) throws Exception {
        // Try-with-resources on the existing connection variable closes both the result set and
        // the connection once the id is read, so each call gives its connection back before the
        // caller asks for another.
        try (connection; ResultSet result = connection.createStatement().executeQuery("SELECT SESSION_ID()")) {
            result.next();
            return result.getLong(1);
        }
    }

    @Test
    void aClosedConnectionIsNotLeftOpen() throws Exception {
        TipleConnectionFactory factory = new TipleConnectionFactory(
                ConfigurationReader.getEnvironment("stubs/tririga.json", "metadataexport.json"), 60);

        // The database connection that the pool closes is used again, not kept open beside a new one
        assertEquals(sessionId(factory.createConnection()), sessionId(factory.createConnection()));
    }
}
