package com.pridelor.tririga.environment;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads a TRIRIGA environment from a JSON configuration file.
 */
public class ConfigurationReader {
    private static final Logger log = LoggerFactory.getLogger(ConfigurationReader.class);

    /**
     * Reads the environment from configFile, or from fallbackFile where configFile does not exist.
     *
     * @return the environment, or null when neither file can be read (the reason is printed).
     */
    public static TririgaEnvironment getEnvironment(String configFile, String fallbackFile) {
        File file = new File(configFile);
        if (!file.isFile() && new File(fallbackFile).isFile()) {
            log.debug("{} does not exist. Reading {} instead.", configFile, fallbackFile);
            file = new File(fallbackFile);
        }

        if (!file.isFile()) {
            System.err.println(String.format("Cannot read the configuration file %s: it does not exist.", configFile));
            return null;
        }

        try {
            return new ObjectMapper().readValue(file, TririgaEnvironment.class);
        } catch (IOException ex) {
            System.err.println(String.format("Cannot read the configuration file %s: %s", file, ex.getMessage()));
            return null;
        }
    }
}
