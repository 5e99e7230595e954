/*
 * Wraps a JDBC Statement for running queries and echoes each query to standard output. Without a
 * wrapped statement, executeQuery returns null instead of a result set and close throws
 * NullPointerException.
 */
package com.jaltevio.jdbcjni;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class JDBCStatement
{
  private Statement sqlStatement;
  
  public JDBCStatement()
  {
    
  }
  
  public JDBCStatement(Statement statement)
  {
    sqlStatement = statement;
  }
  
  public ResultSet executeQuery(String query) throws SQLException
  {
    if (sqlStatement != null)
    {
        System.out.println("executing query "+query);
    	return sqlStatement.executeQuery(query);
    }
    
    else
    {
      System.out.println("(not) executing query "+query);
      return null;
    }
  }
  
  public void close() throws SQLException
  {
    sqlStatement.close();
  }
}
