/*
 * Wraps a DatabaseMetaData taken from an open connection and passes each catalog query straight to
 * it, returning the driver's own ResultSet; only getTables adds a console line. Under the JDBC
 * API, a null catalog or schema argument means that criterion does not narrow the search, and name
 * patterns accept the "%" and "_" wildcards.
 */
package com.jaltevio.jdbcjni;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBCDatabaseMetaData
{    
    DatabaseMetaData metaData;
    
    /**
     * The object is used as given; a null here leads to NullPointerException on the first query.
     */
    public JDBCDatabaseMetaData(DatabaseMetaData mData)
    {
        metaData = mData;
    }
    
    public String getDriverName() throws SQLException
    {
        return metaData.getDriverName();       
    }
    
    /**
     * Passing null for the types returns tables of every type the driver reports.
     */
    public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) 
    throws SQLException
    {
    	System.out.println("getting tables");
        return metaData.getTables(catalog,
            schemaPattern,
            tableNamePattern,
            types);
    }
    
    public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern)
    throws SQLException
    {
        return metaData.getColumns(catalog,
            schemaPattern,
            tableNamePattern,
            columnNamePattern);
    }

    public ResultSet getImportedKeys(String catalog, String schema, String table)
    throws SQLException
    {
        return metaData.getImportedKeys(catalog,
            schema,
            table);
    }

    public ResultSet getExportedKeys(String catalog, String schema, String table)
    throws SQLException
    {
        return metaData.getExportedKeys(catalog,
            schema,
            table);
    }

    public ResultSet getPrimaryKeys(String catalog, String schema, String table)
    throws SQLException
    {
        return metaData.getPrimaryKeys(catalog,
            schema,
            table);
    }

    /**
     * With unique true only unique indexes are returned; approximate true lets the driver answer
     * from cached or approximate statistics.
     */
    public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) 
    throws SQLException
    {
        return metaData.getIndexInfo(catalog,
            schema,
            table,
            unique,
            approximate);
    }
}
