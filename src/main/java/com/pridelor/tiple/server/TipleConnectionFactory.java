/*
 * Supplies raw JDBC connections to the pool built in SqlSessionProvider, using a TRIRIGA
 * environment's URL and credentials. The driver class and validation query are both chosen from
 * the URL prefix. The first createConnection call lazily builds a single BasicDataSource, and
 * every later call draws connections from it.
 */
package com.pridelor.tiple.server;

import com.google.common.base.Preconditions;
import com.pridelor.tririga.environment.TririgaEnvironment;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.dbcp2.BasicDataSource;
import org.apache.commons.dbcp2.ConnectionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connection factory that opens connections from a TRIRIGA environment's database settings.
 */
public class TipleConnectionFactory implements ConnectionFactory {
    private static final Logger log = LoggerFactory.getLogger(TipleConnectionFactory.class);

    TririgaEnvironment environment;
    int timeout;
    /**
     * Built on the first createConnection call and reused afterwards.
     */
    BasicDataSource bds;

    public TipleConnectionFactory(TririgaEnvironment environment, int timeout) {
        this.environment = environment;
        this.timeout = timeout;
    }

    public TipleConnectionFactory(String jndi) {
    }

    public static String getValidationQuery(String dbUrl) {
        if (dbUrl.toLowerCase().startsWith("jdbc:oracle")) {
            return "select 1 from dual";
        } else if (dbUrl.toLowerCase().startsWith("jdbc:jtds:sqlserver")) {
            return "select 1";
        } else {
            return "";
        }
    }

    /**
     * The same prefixes as getValidationQuery, so driver and query always agree for a given URL.
     */
    public static String getDriverClassName(String dbUrl) {
        if (dbUrl.toLowerCase().startsWith("jdbc:oracle")) {
            return "oracle.jdbc.driver.OracleDriver";
        } else if (dbUrl.toLowerCase().startsWith("jdbc:jtds:sqlserver")) {
            return "net.sourceforge.jtds.jdbc.Driver";
        } else {
            return "";
        }
    }

    /**
     * Synchronized so that two threads calling at once cannot each build their own
     * BasicDataSource.
     */
    @Override
    public synchronized Connection createConnection() throws SQLException {
        log.debug("Creating new connection");

        // One data source for all connections, so that none is left open in a data source of its own
        if (bds != null) return bds.getConnection();

        bds = new BasicDataSource();
        bds.setDriverClassName(getDriverClassName(environment.getDbUrl()));
        bds.setUrl(environment.getDbUrl());
        bds.setUsername(environment.getDbUsername());
        bds.setPassword(environment.getDbPassword());
        bds.setValidationQuery(getValidationQuery(environment.getDbUrl()));

        Preconditions.checkNotNull(bds, "Unsupported database connection type");

        return bds.getConnection();
    }
}
