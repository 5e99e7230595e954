package com.jaltevio.jdbcjni;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Thin wrapper: each call forwards to metaData, so a null mData fails only on the first call.
 */
public class JDBCDatabaseMetaData
{    
    DatabaseMetaData metaData;
    
    public JDBCDatabaseMetaData(DatabaseMetaData mData)
    {
        metaData = mData;
    }
    
    public String getDriverName() throws SQLException
    {
        return metaData.getDriverName();       
    }
    
    /**
     * Passing null for the types (arg4) returns tables of every type the driver reports.
     */
    public ResultSet getTables(String arg1, String arg2, String arg3, String[] arg4) 
    throws SQLException
    {
    	System.out.println("getting tables");
        return metaData.getTables(arg1,
            arg2,
            arg3,
            arg4);
    }
    
    public ResultSet getColumns(String arg1, String arg2, String arg3, String arg4)
    throws SQLException
    {
        return metaData.getColumns(arg1,
            arg2,
            arg3,
            arg4);
    }

    public ResultSet getImportedKeys(String arg1, String arg2, String arg3)
    throws SQLException
    {
        return metaData.getImportedKeys(arg1,
            arg2,
            arg3);
    }

    public ResultSet getExportedKeys(String arg1, String arg2, String arg3)
    throws SQLException
    {
        return metaData.getExportedKeys(arg1,
            arg2,
            arg3);
    }

    public ResultSet getPrimaryKeys(String arg1, String arg2, String arg3)
    throws SQLException
    {
        return metaData.getPrimaryKeys(arg1,
            arg2,
            arg3);
    }

    /**
     * All arguments are passed through in DatabaseMetaData's own parameter order.
     */
    public ResultSet getIndexInfo(String arg1, String arg2, String arg3, boolean arg4, boolean arg5) 
    throws SQLException
    {
        return metaData.getIndexInfo(arg1,
            arg2,
            arg3,
            arg4,
            arg5);
    }
}
