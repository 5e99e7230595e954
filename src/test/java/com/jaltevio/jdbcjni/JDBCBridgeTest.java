/*
 * Tests the bridge classes against an in-memory SQLite database whose driver jar is not on the
 * classpath but is read from target/drivers by a loader installed as the shared loader before any
 * test runs. The helper printed captures standard output, open builds a fixture of two linked
 * tables, an index and a view, and column collects one column of a result set. The tests cover
 * discovery, the jar loader, connections, queries, metadata, debug output, error paths and the
 * stubs that work without a database.
 */
package com.jaltevio.jdbcjni;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * The SQLite driver is not on the test classpath: Maven copies its jar into target/drivers and
 * the shared JDBCLoader reads it from there, as it reads a user's driver folder.
 */
class JDBCBridgeTest
{
    /**
     * Relative to the working directory, so the tests must run from the project folder.
     */
    static final String DRIVERS = "target/drivers";

    /**
     * Runs once before all tests; an empty URL array means the loader starts with only the
     * folder's jars, and setting the static sharedLoader makes that loader the one every later
     * test shares.
     */
    @BeforeAll
    static void sharedLoaderReadsTheDriverFolder()
    {
        JDBCLoader loader = new JDBCLoader(new URL[0]);
        loader.loadJarFiles(DRIVERS);
        JDBCLoader.sharedLoader = loader;
    }

    /**
     * Swaps System.out for an auto-flushing stream over a buffer, runs the call, and restores the
     * original stream in finally, so a throwing call cannot leave output redirected.
     */
    static String printed(Executable call) throws Throwable
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try
        {
            call.execute();
        }
        finally
        {
            System.setOut(out);
        }
        // Expected strings in the tests use "\n", so they match only where println writes that
        // line separator.
        return buffer.toString();
    }

    static JDBCConnection open() throws Exception
    {
        JDBCConnection connection = new JDBCConnection();
        // Each ":memory:" connection gets its own empty database, so every call to open builds the
        // fixture afresh.
        connection.openConnection("org.sqlite.JDBC", "jdbc:sqlite::memory:", new JDBCProperties().properties);
        Statement statement = connection.createStatement();
        statement.executeUpdate("create table parent (id integer primary key, name text)");
        // The reference from child.parent_id to parent(id) yields the single imported key on child
        // and exported key on parent checked in the metadata test.
        statement.executeUpdate("create table child (id integer, parent_id integer references parent(id))");
        statement.executeUpdate("create index child_parent on child (parent_id)");
        // The view exists so the getTables test can show that a types filter of "TABLE" leaves it
        // out.
        statement.executeUpdate("create view parent_names as select name from parent");
        // Rows with ids 1 and 2 are what the query test reads back in id order.
        statement.executeUpdate("insert into parent values (1, 'one'), (2, 'two')");
        statement.close();
        return connection;
    }

    /**
     * Reads the named column from every row into a list in row order, then closes the rows.
     */
    static List<String> column(ResultSet rs, String name) throws SQLException
    {
        JDBCResultSet rows = new JDBCResultSet(rs);
        List<String> values = new ArrayList<String>();
        while (rows.next())
            values.add(rows.getString(name));
        rows.close();
        return values;
    }

    // Discover drivers

    @Test
    void discoveryProgramPrintsFoundAndMissingDrivers() throws Throwable
    {
        // Main runs with no arguments; endsWith lets earlier output pass and checks only the found
        // list followed by the missing list.
        String out = printed(() -> JDBCDiscoveryManager.main(new String[0]));
        assertTrue(out.endsWith("Driver List\n[SQLite (org.sqlite.JDBC)]\nmissing\n[MySQL (com.mysql.jdbc.Driver), "
            + "PostgreSQL (org.postgresql.Driver), Acme JDBC Test (com.jaltevio.jdbctest.MHDriver), "
            + "Oracle (oracle.jdbc.driver.OracleDriver), SQLite (SQLite.JDBCDriver), "
            + "OpenBase (com.openbase.jdbc.ObDriver), SQLServer (com.microsoft.sqlserver.jdbc.SQLServerDriver)]\n"), out);
    }

    // Load driver jars from a folder

    @Test
    void loaderAddsTopLevelJarsOnTopOfTheClasspath() throws Exception
    {
        // One top-level jar, one non-jar file and one jar in a subfolder; the single URL expected
        // below shows only top-level .jar files are added.
        File folder = new File("target/loader-test");
        new File(folder, "sub").mkdirs();
        new File(folder, "driver.jar").createNewFile();
        new File(folder, "notes.txt").createNewFile();
        new File(folder, "sub/nested.jar").createNewFile();

        JDBCLoader loader = new JDBCLoader(new URL[0]);
        loader.loadJarFiles(folder.getPath());
        assertEquals(1, loader.getURLs().length);
        // The URL ends in "!/", the jar URL form naming the archive's root.
        assertTrue(loader.getURLs()[0].toString().endsWith("/loader-test/driver.jar!/"));

        assertNotNull(JDBCLoader.JDBCLoader().loadClass("org.sqlite.JDBC"));
        // assertSame shows a class already on the classpath comes back as the same Class object
        // instead of being loaded again by the new loader.
        assertSame(JDBCConnection.class, loader.loadClass("com.jaltevio.jdbcjni.JDBCConnection"));
    }

    // Open and close a connection

    @Test
    void connectionOpensThroughTheSharedLoaderAndCloses() throws Exception
    {
        JDBCProperties properties = new JDBCProperties();
        properties.put("user", "editor");
        JDBCConnection connection = new JDBCConnection();
        connection.openConnection("org.sqlite.JDBC", "jdbc:sqlite::memory:", properties.properties);
        // The test checks the dbConnection field directly, since closeConnection returns nothing
        // to assert on.
        assertFalse(connection.dbConnection.isClosed());
        connection.closeConnection();
        assertTrue(connection.dbConnection.isClosed());
    }

    // Run a query and read rows

    @Test
    void queryRowsAreReadByNameAndIndex() throws Exception
    {
        JDBCConnection connection = open();
        JDBCStatement statement = new JDBCStatement(connection.createStatement());
        JDBCResultSet rows = new JDBCResultSet(statement.executeQuery("select id, name from parent order by id"));

        assertEquals(2, rows.getMetaData().getColumnCount());
        assertTrue(rows.next());
        assertEquals(1, rows.getInt("id"));
        assertEquals("one", rows.getString("name"));
        assertTrue(rows.next());
        // Index access is 1-based, so column 1 is id and column 2 is name.
        assertEquals(2, rows.getInt(1));
        assertEquals("two", rows.getString(2));
        // next returns false once both rows are read.
        assertFalse(rows.next());
        rows.close();
        statement.close();
        connection.closeConnection();
    }

    // Browse the schema

    @Test
    void metaDataDescribesTablesKeysAndIndexes() throws Exception
    {
        JDBCConnection connection = open();
        JDBCDatabaseMetaData meta = new JDBCDatabaseMetaData(connection.getMetaData());

        assertEquals("SQLite JDBC", meta.getDriverName());
        assertTrue(column(meta.getTables(null, null, "%", null), "TABLE_NAME").contains("parent_names"));
        // the types filter leaves the view and the index out
        assertEquals(Arrays.asList("child", "parent"),
            column(meta.getTables(null, null, "%", new String[] {"TABLE"}), "TABLE_NAME"));
        // Columns come back in table order, id before parent_id.
        assertEquals(Arrays.asList("id", "parent_id"), column(meta.getColumns(null, null, "child", "%"), "COLUMN_NAME"));
        assertEquals(Arrays.asList("id"), column(meta.getPrimaryKeys(null, null, "parent"), "COLUMN_NAME"));
        assertEquals(Arrays.asList("parent"), column(meta.getImportedKeys(null, null, "child"), "PKTABLE_NAME"));
        assertEquals(Arrays.asList("child"), column(meta.getExportedKeys(null, null, "parent"), "FKTABLE_NAME"));
        assertEquals(Arrays.asList("child_parent"), column(meta.getIndexInfo(null, null, "child", false, false), "INDEX_NAME"));
        connection.closeConnection();
    }

    // Debug output

    @Test
    void debugPrintsResultSetsAndOtherObjects() throws Throwable
    {
        JDBCConnection connection = open();
        final ResultSet rs = connection.createStatement().executeQuery("select id, name from parent");
        // The expected text is the column count, then a line reading "parent".
        assertEquals("result set found - 2 columns\nparent\n", printed(() -> JDBCDebugHelper.debug(rs)));
        assertEquals("JavaDebug: text\n", printed(() -> JDBCDebugHelper.debug("text")));
        connection.closeConnection();
    }

    // Error paths

    @Test
    void unknownDriverClassPrintsBothSearchPathsAndIsRethrown() throws Throwable
    {
        // The inner assertThrows checks that ClassNotFoundException reaches the caller, while
        // printed captures the search paths printed before it does; null properties are accepted
        // here.
        String out = printed(() -> assertThrows(ClassNotFoundException.class,
            () -> new JDBCConnection().openConnection("org.example.NoDriver", "jdbc:none:", null)));
        assertTrue(out.contains("java.library.path: ") && out.contains("java.lang.classpath: "), out);
    }

    @Test
    void classesThatCannotBeMadeEndInSQLException()
    {
        // an interface cannot be instantiated, Math's constructor is private
        assertThrows(SQLException.class, () -> new JDBCConnection().openConnection("java.sql.Driver", "jdbc:none:", null));
        // Whatever reflection fails with, for an interface or a private constructor, must reach
        // the caller as SQLException.
        assertThrows(SQLException.class, () -> new JDBCConnection().openConnection("java.lang.Math", "jdbc:none:", null));
    }

    @Test
    void discoveryListsAClassThatIsNoDriverAsMissing() throws Throwable
    {
        JDBCDiscoveryManager manager = new JDBCDiscoveryManager();
        // String loads but is no Driver, so discoverList still finds only SQLite and the added
        // entry ends the missing list.
        manager.addTestClassPath("java.lang.String", "none", "Not a driver");
        assertEquals(1, manager.discoverList().size());
        assertEquals("sqlite", ((DriverTestElement)manager.getIterator().next()).getSubprotocol());
        assertEquals("Not a driver", ((DriverTestElement)manager.missingList.lastElement()).getName());
    }

    @Test
    void missingFolderOrPlainFileAddsNoJar() throws Throwable
    {
        JDBCLoader loader = new JDBCLoader(new URL[0]);
        // Each case prints a note and adds no URL to the loader.
        assertEquals("Note: JDBC Driver directory not found\n", printed(() -> loader.loadJarFiles("target/no-such-folder")));
        assertEquals("Note: JDBC Driver directory not a directory\n", printed(() -> loader.loadJarFiles("pom.xml")));
        assertEquals(0, loader.getURLs().length);
    }

    @Test
    void stubsEchoWithoutADatabase() throws Throwable
    {
        // A JDBCStatement built with no arguments only echoes the query and returns null.
        assertEquals("(not) executing query select 1\n", printed(() -> assertNull(new JDBCStatement().executeQuery("select 1"))));

        JDBCResultSet rows = new JDBCResultSet("select 1");
        assertTrue(rows.next());
        // The string-built result set always has a next row, and currentRow counts the calls to
        // next, giving 2 here.
        assertTrue(rows.next());
        assertEquals(2, rows.currentRow());
        assertEquals("column name = id", rows.getString("id"));
        // getString echoes the column name or index it was asked for instead of reading data.
        assertEquals("column index = 3", rows.getString(3));
    }
}
