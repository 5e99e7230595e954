/*
 * Opens and holds a single JDBC connection for a driver named by its class. openConnection loads
 * that class through the shared JDBCLoader, registers a DelegatingDriver around the new instance
 * with DriverManager, then asks DriverManager for a connection to the URL. The other methods all
 * use that stored connection, so openConnection must succeed first or they throw
 * NullPointerException.
 */
package com.jaltevio.jdbcjni;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class JDBCConnection
{
    /**
     * Null until openConnection reaches its last step; a later open replaces it.
     */
    Connection dbConnection;
    
    /*
     * Loads the driver through the shared 'JDBCLoader',
     * registers it and opens the connection
     */
    public void openConnection(String jdbcDriver, String jdbcURL, Properties info) throws SQLException, ClassNotFoundException
    {
        try
        {            
            ClassLoader loader = JDBCLoader.JDBCLoader();

            // The true flag runs the class's static initializer, and newInstance needs an
            // accessible no-argument constructor.
            Driver driver = (Driver)Class.forName(jdbcDriver,
                true, loader).newInstance();
            DriverManager.registerDriver(new DelegatingDriver(driver));            
        }
        
        catch (InstantiationException instantiationException)
        {
            System.err.println(instantiationException);            
            {
                    throw new SQLException(
            				"InstantiationException:"+instantiationException);
            }
        }
        
        catch (IllegalAccessException illegalAccessException)
        {
            {
            	System.err.println(
            			"IllegalAccessException:"+illegalAccessException);
                throw new SQLException(illegalAccessException);
            }
        }
        catch (ClassNotFoundException classNotFoundException)
        {
            {
            	System.err.println(classNotFoundException);
                // Both search paths are printed before the original exception is rethrown
                // unchanged.
                String libpath = System.getProperty("java.library.path");
                System.out.println("java.library.path: "+libpath);
                String classpath = System.getProperty("java.class.path");
                System.out.println("java.lang.classpath: "+classpath);            
                throw classNotFoundException;                
            }
        }
        
        // DriverManager picks a registered driver that accepts this URL, so the subprotocol in
        // jdbcURL must match a loaded driver.
        dbConnection = DriverManager.getConnection(jdbcURL, info);
        System.out.println("connection open");
    }
    
    public void closeConnection() throws SQLException
    {
        dbConnection.close();
    }
    
    public Statement createStatement() throws SQLException
    {
        return dbConnection.createStatement();
    }

    public DatabaseMetaData getMetaData() throws SQLException
	  {
	      return dbConnection.getMetaData();
	  }
}
