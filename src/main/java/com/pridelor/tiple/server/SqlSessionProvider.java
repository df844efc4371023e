/*
 * Builds one shared MyBatis SqlSessionFactory and hands it out. getSqlSessionFactory creates it
 * under a lock on first call, through createSqlSessionFactory. That method takes the data source
 * registered by configureNonJndiDataSource for the given name, or otherwise looks the name up in
 * JNDI. createConfiguration then reads the database product from one connection to pick the
 * statement dialect and registers every mapper. Registering a pooled source only affects the
 * factory if done before that first getSqlSessionFactory call.
 */
package com.pridelor.tiple.server;

import com.pridelor.tririga.environment.TririgaEnvironment;
import com.pridelor.tririga.metadataexport.mappers.BaseMapper;
import com.pridelor.tririga.metadataexport.mappers.BusinessObjectMapper;
import com.pridelor.tririga.metadataexport.mappers.FormMapper;
import com.pridelor.tririga.metadataexport.mappers.ListMapper;
import com.pridelor.tririga.metadataexport.mappers.MetadataMapper;
import com.pridelor.tririga.metadataexport.mappers.NavigationMetadataMapper;
import com.pridelor.tririga.metadataexport.mappers.OmPackageMapper;
import com.pridelor.tririga.metadataexport.mappers.PerceptiveAppsMapper;
import com.pridelor.tririga.metadataexport.mappers.ReportMetadataMapper;
import com.pridelor.tririga.metadataexport.mappers.UomMapper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.dbcp2.ConnectionFactory;
import org.apache.commons.dbcp2.PoolableConnection;
import org.apache.commons.dbcp2.PoolableConnectionFactory;
import org.apache.commons.dbcp2.PoolingDataSource;
import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.AutoMappingUnknownColumnBehavior;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.LocalCacheScope;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlSessionProvider {
	private static final Logger log = LoggerFactory.getLogger(SqlSessionProvider.class);
	
	/**
	 * Every class here is added to each Configuration in this order. A mapper interface not listed
	 * cannot be used from sessions of the factory.
	 */
	public final static List<Class> mapperRegistry = Arrays.asList(
            BaseMapper.class,
            BusinessObjectMapper.class,
            FormMapper.class,
            ListMapper.class,
            MetadataMapper.class,
            NavigationMetadataMapper.class,
            OmPackageMapper.class,
            PerceptiveAppsMapper.class,
            ReportMetadataMapper.class,
            UomMapper.class
    );

	/**
	 * The shared SqlSessionFactory, created on first use.
	 */
	static SqlSessionFactory cacheFactory;
	
	/**
	 * Registers a pooled data source for the given JNDI name, used instead of a JNDI lookup.
	 */
	public static void configureNonJndiDataSource(String jndi, TririgaEnvironment environment, int timeout) {
		// A later call with the same name replaces the earlier pool in the map.
		jndiDataSources.put(jndi, createDataSource(environment, timeout));
	}
	
	/**
	 * Returns a new SqlSessionFactory with the given local cache scope.
	 */
	private static SqlSessionFactory createSqlSessionFactory(String jndi, 
			int timeout, LocalCacheScope cacheScope) throws SQLException {
		DataSource dataSource;
		
		// A registered source takes precedence over JNDI, so a name present in both resolves to
		// the pooled source.
		if(jndiDataSources.containsKey(jndi)) {
			log.warn("Using pre-configured data source. Ignoring JNDI source.");
			dataSource = jndiDataSources.get(jndi);
		}
		else {
			Context ctx;
			try {
				ctx = new InitialContext();
				dataSource = (DataSource) ctx.lookup(jndi);
			} catch (NamingException e) {
				// Naming failures surface as an Error rather than a SQLException, so callers
				// catching only SQLException will not catch them.
				throw new Error("Unable to get datasource from JNDI registry. "
						+ "Is the datasource configured correctly in the application server?", e);
			}
		}

		Configuration configuration = createConfiguration(timeout, cacheScope, dataSource);
		return new SqlSessionFactoryBuilder().build(configuration);
	}
	
	private static Configuration createConfiguration(int timeout, LocalCacheScope cacheScope,
			DataSource dataSource) throws SQLException {
		// Oracle is the default, so a product name matching neither branch below keeps the
		// "oracle" id.
		String databaseId = "oracle";
		String dbName;
		// One connection is borrowed only to read metadata, and try-with-resources closes it
		// straight away. A connection failure propagates as SQLException.
		try (Connection connection = dataSource.getConnection()) {
			dbName = connection.getMetaData().getDatabaseProductName();
		}
		
		// Only an exact case-insensitive "oracle" matches here. A name such as "Microsoft SQL
		// Server" lowercases to contain "microsoft" and gives "sqlserver".
		if(dbName.toLowerCase().equals("oracle")) {
			databaseId = "oracle";
		}
		else if(dbName.toLowerCase().contains("microsoft")) {
			databaseId = "sqlserver";
		}
		
		log.debug("Detected database as " + databaseId);

		JdbcTransactionFactory transactionFactory = new JdbcTransactionFactory();
		Environment batisEnvironment = new Environment("development", transactionFactory, dataSource);
		
		Configuration configuration = new Configuration(batisEnvironment);
		// Mappers are added before the settings below are applied to the same Configuration.
		mapperRegistry.forEach(configuration::addMapper);
		configuration.setDefaultStatementTimeout(timeout);
		// The database id lets mapper statements tagged for a specific vendor be chosen over the
		// others.
		configuration.setDatabaseId(databaseId);
		configuration.setCacheEnabled(true);
		configuration.setDefaultExecutorType(ExecutorType.SIMPLE);
		configuration.setLocalCacheScope(cacheScope);
		// With NONE, result columns that have no matching property are ignored without any
		// warning.
		configuration.setAutoMappingUnknownColumnBehavior(AutoMappingUnknownColumnBehavior.NONE);
		return configuration;
	}

	/**
	 * A cache of DataSources to load from. The key is a JNDI datasource string. 
	 */
	static Map<String, DataSource> jndiDataSources = new ConcurrentHashMap<>();
	
	/**
	 * Guards both the null check and the assignment of cacheFactory.
	 */
	static Object lock = new Object();

	/**
	 * The first successful call fixes the factory. Later calls get the same instance whatever jndi
	 * and timeout they pass. If creation throws, cacheFactory stays null and the next call tries
	 * again.
	 */
	public static SqlSessionFactory getSqlSessionFactory(String jndi, int timeout) throws SQLException {
		// synchronized so that the shared factory is created only once.
		synchronized(lock) {
			if (cacheFactory == null) {
				log.debug("Creating Cached SQL Session factory (Once)");

				cacheFactory = 
						createSqlSessionFactory(jndi, timeout, LocalCacheScope.SESSION);
			}

			return cacheFactory;
		}
		
	}
	
	/**
	 * @return a pooled data source for the given environment.
	 */
	private static DataSource createDataSource(TririgaEnvironment environment, int timeout)
	{
		log.debug("Creating connection pool");

		// ConnectionFactory-1: Create a connection factory based on some configuration
		ConnectionFactory connectionFactory = new TipleConnectionFactory(environment, timeout);
		
		// ConnectionFactory-2: Adapter wrapping ConnectionFactory-1: Necessary to support pooling
		PoolableConnectionFactory poolableConnectionFactory = new PoolableConnectionFactory(connectionFactory, null);

		// The query is picked from the URL prefix and run by the pool before lending a connection,
		// because testOnBorrow is set below.
		poolableConnectionFactory.setValidationQuery(TipleConnectionFactory.getValidationQuery(environment.getDbUrl()));
		
		// ConnectionPool-1: A pool to share connections.
		GenericObjectPool<PoolableConnection> connectionPool = new GenericObjectPool<>(poolableConnectionFactory);
		// Validate the connection before lending it to a user.
		connectionPool.setTestOnBorrow(true);
		connectionPool.setTestWhileIdle(false);
		connectionPool.setTestOnReturn(false);
		// The factory needs this back-reference to wrap new connections so that closing them
		// returns them to this pool. It is set before the data source exists, so before any
		// borrow.
		poolableConnectionFactory.setPool(connectionPool);
		
		// DataSource-1: Hide the pooling implementation behind a facade. This is what iBatis
		// actually uses
		PoolingDataSource<PoolableConnection> dataSource = new PoolingDataSource<>(connectionPool);

		return dataSource;
	}
}
