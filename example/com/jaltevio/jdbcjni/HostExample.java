/*
 * Runs the native host's calls from a command line: it lists the drivers that discovery found,
 * opens a connection with a user and password, and prints the named table's schema through print.
 * It then runs the query and prints each row by column index. The result set, statement and
 * connection are closed in that order at the end.
 */
package com.jaltevio.jdbcjni;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

/**
 * Does the native host's part from a command line, calling the classes as it does through JNI:
 * discovery, a connection, the schema of one table and one query.
 */
public class HostExample
{
    /**
     * Wraps rs, prints one line per row made of the label and each requested column read by name,
     * then closes the rows; label "table" with TABLE_NAME and TABLE_TYPE gives lines like "table:
     * TABLE_NAME=x TABLE_TYPE=y".
     */
    static void print(String label, ResultSet rs, String... columns) throws SQLException
    {
        JDBCResultSet rows = new JDBCResultSet(rs);
        while (rows.next())
        {
            String line = label+":";
            for (int c = 0; c < columns.length; c++)
                line += " "+columns[c]+"="+rows.getString(columns[c]);
            System.out.println(line);
        }
        rows.close();
    }
    
    public static void main(String args[]) throws Exception
    {
        // Exactly six arguments are needed; otherwise only the usage line is printed and no
        // discovery or connection happens.
        if (args.length != 6)
        {
            System.out.println("usage: HostExample DRIVER_CLASS URL USER PASSWORD TABLE QUERY");
            return;
        }
        
        JDBCDiscoveryManager discovery = new JDBCDiscoveryManager();
        discovery.discover();
        Iterator i = discovery.getIterator();
        while (i.hasNext())
        {
            DriverTestElement element = (DriverTestElement) i.next();
            System.out.println("found: "+element.getName()+" "+element.getSubprotocol()+" "+element.getClasspath());
        }
        
        JDBCProperties properties = new JDBCProperties();
        properties.put("user", args[2]);
        properties.put("password", args[3]);
        JDBCConnection connection = new JDBCConnection();
        // The user and password put above reach the driver through the properties object held by
        // JDBCProperties.
        connection.openConnection(args[0], args[1], properties.properties);
        
        JDBCDatabaseMetaData meta = new JDBCDatabaseMetaData(connection.getMetaData());
        String table = args[4];
        System.out.println("driver: "+meta.getDriverName());
        // Under JDBC a null catalog or schema does not narrow the search, and null types on
        // getTables means every table type; the table argument is used as a name pattern.
        print("table", meta.getTables(null, null, table, null), "TABLE_NAME", "TABLE_TYPE");
        print("column", meta.getColumns(null, null, table, "%"), "COLUMN_NAME", "TYPE_NAME");
        print("primary key", meta.getPrimaryKeys(null, null, table), "COLUMN_NAME");
        print("imported key", meta.getImportedKeys(null, null, table), "FKCOLUMN_NAME", "PKTABLE_NAME", "PKCOLUMN_NAME");
        print("exported key", meta.getExportedKeys(null, null, table), "FKTABLE_NAME", "FKCOLUMN_NAME");
        // Passing unique=false lists non-unique indexes as well as unique ones.
        print("index", meta.getIndexInfo(null, null, table, false, false), "INDEX_NAME", "COLUMN_NAME");
        
        JDBCStatement statement = new JDBCStatement(connection.createStatement());
        ResultSet rs = statement.executeQuery(args[5]);
        JDBCDebugHelper.debug(rs);
        JDBCResultSet rows = new JDBCResultSet(rs);
        // JDBC column indexes start at 1, so the loop runs from 1 up to and including the column
        // count.
        int columns = rows.getMetaData().getColumnCount();
        while (rows.next())
        {
            String line = "row:";
            for (int c = 1; c <= columns; c++)
                line += " "+rows.getString(c);
            System.out.println(line);
        }
        rows.close();
        statement.close();
        connection.closeConnection();
    }
}
