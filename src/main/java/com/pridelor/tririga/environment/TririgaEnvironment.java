package com.pridelor.tririga.environment;

import java.io.Serializable;

import lombok.Data;

/**
 * A TRIRIGA environment: its name and how to reach its database.
 */
@Data
public class TririgaEnvironment implements Serializable {
    String name;
    String dbUrl;
    String dbUsername;
    String dbPassword;
}
