/*
 * Prints diagnostic output to standard output: a result set gets a short summary, and any other
 * object gets its toString text.
 */
package com.jaltevio.jdbcjni;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class JDBCDebugHelper
{
  public static void debug(Object o)
    {
      // A null argument fails this test and then throws NullPointerException at toString.
      if (o instanceof ResultSet)
      {
        debugResultSet((ResultSet)o);
      }
      
      else    
        System.out.println("JavaDebug: "+o.toString());
    }
  
  public static void debugResultSet(ResultSet rs)
    {
      try
      {
        ResultSetMetaData meta = rs.getMetaData();
        int columns = meta.getColumnCount();
        System.out.println("result set found - "+columns+" columns");

       // column indexes start at 1
       System.out.println(meta.getTableName(1));
      }
      
      catch (SQLException e)
      {
        // Metadata errors are printed, not rethrown, so callers never see them.
        System.out.println("Exception: couldn't get result set meta data"+e);
      }
    }
}
