/*
 * Holds one candidate JDBC driver: its class name, URL subprotocol and display name, as listed and
 * tested by the discovery code.
 */
package com.jaltevio.jdbcjni;

class DriverTestElement
{
    String classpath, subprotocol, name;
    
    public DriverTestElement(String driverClass, String driverSubprotocol, String driverDescription)
    {
        classpath = driverClass;
        subprotocol = driverSubprotocol;
        name = driverDescription;
    }
    
    public String getClasspath() { return classpath; }
    public String getSubprotocol() { return subprotocol; }
    public String getName() { return name; }
    
    /**
     * Example: "MySQL (com.mysql.jdbc.Driver)".
     */
    public String toString() { return name+" ("+classpath+")"; }
}
