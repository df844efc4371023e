/*
 * Loads the build's name and version once from the tiple-build.properties classpath resource and
 * keeps them in a lazily created shared instance. printVersion writes them to standard output as
 * "name version".
 */
package com.pridelor.tiple.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import lombok.Data;

/**
 * The name and version of this build, which Maven writes into tiple-build.properties.
 */
@Data
public class BuildInfo {
    private static BuildInfo instance;

    final String name;
    final String version;

    /**
     * Synchronized, so concurrent first calls read the resource once and every caller gets the
     * same instance.
     */
    public static synchronized BuildInfo getInstance() {
        if (instance == null) {
            Properties properties = new Properties();
            try (InputStream in = BuildInfo.class.getResourceAsStream("/tiple-build.properties")) {
                properties.load(in);
            } catch (IOException ex) {
                // An I/O failure leaves instance null, so a later call tries to read the resource
                // again.
                throw new UncheckedIOException(ex);
            }
            instance = new BuildInfo(properties.getProperty("name"), properties.getProperty("version"));
        }
        return instance;
    }

    public static void printVersion() {
        BuildInfo buildInfo = getInstance();
        System.out.println(String.format("%s %s", buildInfo.getName(), buildInfo.getVersion()));
    }
}
