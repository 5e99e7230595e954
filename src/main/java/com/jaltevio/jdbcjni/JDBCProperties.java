package com.jaltevio.jdbcjni;

import java.util.Properties;

public class JDBCProperties
{
    Properties properties;
    
    public JDBCProperties()
    {
        properties = new Properties();
    }
    
    /**
     * Properties is a Hashtable: null keys or values throw NullPointerException, and the previous
     * value, or null, is returned.
     */
    public Object put(Object key, Object value)
    {
        // the value is not logged, it may be a password
        System.out.println("PUT key="+key);
        return properties.put(key,value);
    }
    
    public Object get(Object key)
    {
        System.out.println("GET key="+key);
        return properties.get(key);
    }
}
