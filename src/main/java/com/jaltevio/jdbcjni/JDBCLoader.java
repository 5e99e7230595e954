/*
 * Class loader over every jar file found in one fixed driver directory, shared by the connection
 * and discovery code. Creating it scans that directory once and adds a jar URL for each direct
 * entry ending in ".jar". The static JDBCLoader() method hands out one shared instance, so the
 * scan runs only when that instance is first made.
 */
package com.jaltevio.jdbcjni;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

class JDBCLoader extends URLClassLoader
{
    static JDBCLoader sharedLoader;
    /**
     * Cached Class object used only as the lock that guards creation of sharedLoader.
     */
    static Class jdbcLoaderClass;
    
    // lazily creates the shared loader, locking on the class object
    public static JDBCLoader JDBCLoader() 
    {
        if (jdbcLoaderClass == null) {
            jdbcLoaderClass = classForName(
                "com.jaltevio.jdbcjni.JDBCLoader");
        }
        synchronized (jdbcLoaderClass) {
            if (null == sharedLoader)
            {
                sharedLoader = new JDBCLoader(new URL[0]);
            }
        }
        return sharedLoader;
    }

    /**
     * The given URLs come before the directory's jars; the shared instance passes none.
     */
    public JDBCLoader(URL[] urls) {
        super(urls);
        loadJarFiles();
    }
    
    protected void addFile(String fileName) throws MalformedURLException
    {
        URL driverURL = new URL("jar:file://"+fileName+"!/");
        addURL(driverURL);
    }
    
    public void loadJarFiles()
    {
        String jdbcDrivers = 
            "/Library/Application Support/SQLEditor/JDBC Drivers/";
        loadJarFiles(jdbcDrivers);
    }
    
    public void loadJarFiles(String jarFileDirectory)
    {
        File searchDir = new File(jarFileDirectory);
        
        if (false==searchDir.exists())
        {
            System.out.println("Note: JDBC Driver directory not found");
            return;
        }
        
        if (false==searchDir.isDirectory())
        {
            System.out.println("Note: JDBC Driver directory not a directory");
            return;
        }
        
        // Only direct entries are checked, by canonical path, so a link named x.jar whose target
        // lacks that suffix is skipped; a failure on one file is printed and the loop moves on.
        File fileList[] = searchDir.listFiles();
        
        for (int i=0; i<fileList.length; i++)
        {
            try
            {
                String fileName = fileList[i].getCanonicalPath();
                if (fileName.endsWith(".jar"))
                {
                    addFile(fileName);
                    System.out.println(fileName);
                }
            }
            catch(MalformedURLException e)
            {
                System.err.println("Note: internal URL for driver specified \n"
                    +e);
            }
            catch(IOException e)
            {
                System.err.println("Note: IOException during driver loading \n"
                    +e);
            }
        }
    }
    
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            // The checked exception becomes an unchecked NoClassDefFoundError that keeps it as the
            // cause, so callers need no throws clause.
            throw (NoClassDefFoundError) 
                new NoClassDefFoundError().initCause(cnfe);
        }
    }
}
