/*
 * Holds the server's command-line options: JCommander fills each annotated field from the matching
 * flag, and any flag left out keeps its field initializer as the default. Lombok's @Data adds
 * accessors for reading the parsed values.
 */
package com.pridelor.tiple.server.standalone;

import com.beust.jcommander.Parameter;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class CommandLineArguments {
    private static final Logger log = LoggerFactory.getLogger(CommandLineArguments.class);
    @Parameter(
            names = {"--config", "-c"},
            description = "Path to the configuration file.",
            order = 0
    )
    private String configFile = "tririga.json";
    /**
     * Plain int with a default of 60 when the flag is absent.
     */
    @Parameter(
            names = {"--db-timeout"},
            description = "Database request timeout.",
            order = 0
    )
    private int dbTimeout = 60;
    /**
     * help = true marks this as JCommander's help option, so required-parameter checks are skipped
     * when it is given.
     */
    @Parameter(
            names = {"--help", "-h"},
            description = "Print this help message and exit.",
            order = 0,
            help = true
    )
    private boolean help;
    @Parameter(
            names = {"--verbose", "-v"},
            description = "Print a lot of messages on what the program is doing.",
            order = 0
    )
    private boolean verbose;
    /**
     * "-vv" is its own flag name, not two "-v" flags, so it sets only veryVerbose and leaves
     * verbose false.
     */
    @Parameter(
            names = {"--very-verbose", "-vv"},
            description = "Print even more messages on what the program is doing, such as SQL and HTTP request/responses.",
            order = 0
    )
    private boolean veryVerbose;
    /**
     * The default is the loopback address, so only local connections can reach the server.
     */
    @Parameter(
            names = {"--bind", "-b"},
            description = "The IP to bind to.",
            order = 0
    )
    private String bindHost = "127.0.0.1";
    @Parameter(
            names = {"--port", "-p"},
            description = "The port to bind to.",
            order = 0
    )
    private int bindPort = 9001;
    @Parameter(
            names = {"--version"},
            description = "Print version information and exit.",
            order = 0
    )
    private boolean version;
}
