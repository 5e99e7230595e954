/*
 * Wraps a JDBC ResultSet, or runs as a stub when built without one. In stub mode next counts rows
 * and returns true, and getString returns text naming the requested column. getInt, getMetaData
 * and close have no stub path and throw NullPointerException when nothing is wrapped.
 */
package com.jaltevio.jdbcjni;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class JDBCResultSet
{
  private ResultSet sqlResultSet;
  /**
   * Counts only stub-mode next calls; it stays 0 while a real result set is wrapped.
   */
  private int currentRow;
  private String sql;
  
  public JDBCResultSet()
  {
    System.out.println("created JDBCResultSetTest");
  }
  
  public JDBCResultSet(ResultSet resultSet)
  {
    sqlResultSet = resultSet;
  }
  
  public JDBCResultSet(String s)
  {
    sql = s;
  }
  
  public boolean next() throws SQLException
  {
    if (sqlResultSet != null)
      return sqlResultSet.next();
    
    else
    {
      currentRow++;
      System.out.println("next called ("+sql+")");
      // Never false, so a loop on next does not end by itself in stub mode.
      return true;
    }
  }
  
  public int currentRow()
  {
    return currentRow;
  }
  
  public String getString(String columnName) throws SQLException
  {
    if (sqlResultSet != null)  
      return sqlResultSet.getString(columnName);
    else
      return "column name = "+columnName;
  }
  
  public String getString(int columnIndex) throws SQLException
  {
    if (sqlResultSet != null)    
      return sqlResultSet.getString(columnIndex);
    else
      return "column index = "+columnIndex;    
  }
  
  public int getInt(String columnName) throws SQLException
  {
    return sqlResultSet.getInt(columnName);
  }
  
  public int getInt(int columnIndex) throws SQLException
  {
    return sqlResultSet.getInt(columnIndex);
  }
  
  public ResultSetMetaData getMetaData() throws SQLException
  {
    return sqlResultSet.getMetaData();
  }
  
  public void close() throws SQLException
  {
    sqlResultSet.close();
  }
}
