/*
 * Probes a fixed list of JDBC driver classes and sorts them by whether they load. The constructor
 * fills testList with eight candidates, and discover tries each one through the shared JDBCLoader
 * via driverFound, which also registers every driver it manages to create. Each candidate goes to
 * driverList or to missingList. printList, getIterator and discoverList read those lists, so
 * discover must run first to fill them.
 */
package com.jaltevio.jdbcjni;

import java.io.File;
import java.io.FilenameFilter;
import java.sql.Driver;
import java.sql.DriverManager;
import java.util.Iterator;
import java.util.Vector;

/*
 * Tries each known driver class; the ones that load go to driverList,
 * the others to missingList
 */
public class JDBCDiscoveryManager
{
    /**
     * Raw Vectors of DriverTestElement; the discovery lists are never cleared, so each further
     * discover call appends every candidate again.
     */
    Vector driverList, testList, missingList;
    
    public JDBCDiscoveryManager()
    {
        System.out.println("creating JDBC DiscoveryManager");
        
        testList = new Vector();
        missingList = new Vector();
        
        addTestClassPath("com.mysql.jdbc.Driver", "mysql", "MySQL");
 
        addTestClassPath("org.postgresql.Driver", "postgresql", "PostgreSQL");

        addTestClassPath("com.jaltevio.jdbctest.MHDriver", "mh", "Acme JDBC Test");

        addTestClassPath("oracle.jdbc.driver.OracleDriver", "oracle:thin", "Oracle");

        addTestClassPath("org.sqlite.JDBC", "sqlite", "SQLite");
        
        // A second SQLite class under the same subprotocol; either, both or neither may load.
        addTestClassPath("SQLite.JDBCDriver", "sqlite", "SQLite");

        addTestClassPath("com.openbase.jdbc.ObDriver", "openbase", "OpenBase");
        
        addTestClassPath("com.microsoft.sqlserver.jdbc.SQLServerDriver", "sqlserver", "SQLServer");
                
        driverList = new Vector();
    }
    
    public void addTestClassPath(String classpath, String subprotocol, String name)
    {
        testList.add(new DriverTestElement(classpath,subprotocol,name));        
    }
    
    /**
     * Matches names by a case-sensitive ".jar" suffix, so "driver.JAR" is rejected.
     */
    class directoryJarFilter implements FilenameFilter
    {
        // accept all .jar files
        public boolean accept(File searchDirectory, String fileName)
        {
            return fileName.endsWith(".jar");
        }
    }
    
    /**
     * Returns true only when the class loads, initialises and instantiates, and success leaves the
     * driver registered with DriverManager. A class that is not a Driver fails the cast with
     * ClassCastException, which the general handler prints. Errors other than
     * UnsupportedClassVersionError, for example NoClassDefFoundError from a missing dependency,
     * are not caught and reach the caller.
     */
    public boolean driverFound(String jdbcDriver, ClassLoader loader)
    {
        
        boolean found = false;

        try
        {
            Driver driver = (Driver)Class.forName(jdbcDriver,
                true, loader).newInstance();
            DriverManager.registerDriver(new DelegatingDriver(driver));
            found = true;
        }
        
        catch (ClassNotFoundException classNotFoundException)
        {
            found = false;
        }
        catch(UnsupportedClassVersionError classVersionError)
        {
            // a driver built for a newer Java is reported and skipped
            System.err.println("Cannot use driver: "+
                jdbcDriver+
                " incompatible java version "+
                "(needs 1.4, driver is 1.5)\n"
                +classVersionError);
            found = false;
        }
        catch(Exception e)
        {
            System.err.println(e);
            found = false;
        }
        return found;
    }
    
    public void discover()
    {
        JDBCLoader loader = JDBCLoader.JDBCLoader();

        Iterator i = testList.iterator();
        while (i.hasNext())
        {
            DriverTestElement element = (DriverTestElement) i.next();
            
            if(driverFound(element.getClasspath(), loader))
                driverList.add(element);
            
            else
            {
                missingList.add(element);   
            }            
        }
    }
    
    /**
     * Returns the live driverList, so changes made by the caller show in later printList and
     * getIterator calls.
     */
    Vector discoverList()
    {
        discover();
        System.out.println("discovery complete "+ driverList.size());
        return driverList;
    }
    
    public void printList()
    {
        // each entry prints as its name and class, see DriverTestElement.toString
        System.out.println("Driver List\n"+driverList.toString()+
            "\nmissing\n"+missingList.toString());
    }
    
    public Iterator getIterator()
    {
        return driverList.iterator();
    }
    
    public static void main(String args[])
    {
        JDBCDiscoveryManager DM = new JDBCDiscoveryManager();
        DM.discover();
        DM.printList();
    }
}
