package com.jaltevio.jdbcjni;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Forwards every call to the Driver it is given. DriverManager only hands out drivers whose class
 * the caller's class loader can see, which a driver loaded by JDBCLoader is not; this wrapper is.
 */
class DelegatingDriver implements Driver
{
    Driver driver;
    
    public DelegatingDriver(Driver d)
    {
        driver = d;
    }
    
    public Connection connect(String url, Properties info) throws SQLException
    {
        return driver.connect(url, info);
    }
    
    public boolean acceptsURL(String url) throws SQLException
    {
        return driver.acceptsURL(url);
    }
    
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException
    {
        return driver.getPropertyInfo(url, info);
    }
    
    public int getMajorVersion() { return driver.getMajorVersion(); }
    public int getMinorVersion() { return driver.getMinorVersion(); }
    public boolean jdbcCompliant() { return driver.jdbcCompliant(); }
    
    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        return driver.getParentLogger();
    }
}
