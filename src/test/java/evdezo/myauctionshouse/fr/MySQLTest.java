/*
 * Runs the shop against a database server on localhost and reads its tables over JDBC, to check
 * what the plug-in stored there. Each test first drops the myauctionshouse database, so it starts
 * without the plug-in's tables. Each test also makes Steve an operator for the /mah admin
 * commands. The setupmysql command stores the host, database and user in config.yml and switches
 * storage to the database.
 */
package evdezo.myauctionshouse.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Before;
import org.junit.Test;

// Needs the MariaDB (or MySQL) server on this machine, and its user: see the README
public class MySQLTest extends StandInServer {

	/**
	 * The account can be overridden with -Dmysql.user and -Dmysql.password to match the local
	 * server.
	 */
	private static final String USER = System.getProperty("mysql.user", "myauctionshouse");
	private static final String PASSWORD = System.getProperty("mysql.password", "myauctionshouse");

	@Before
	public void dropTheDatabase() throws Exception {
		// Connects with no database selected, because the one being dropped may not exist yet.
		try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost/", USER, PASSWORD)) {
			connection.createStatement().execute("DROP DATABASE IF EXISTS myauctionshouse");
		}
		run("join Alex", "join Steve", "op Steve");
	}

	/**
	 * Answers the first column of each row, one per line, so a query with no rows answers the
	 * empty string.
	 */
	private static String query(String sql) throws SQLException {
		StringBuilder rows = new StringBuilder();
		try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost/myauctionshouse", USER, PASSWORD)) {
			ResultSet result = connection.createStatement().executeQuery(sql);
			while (result.next())
				rows.append(result.getString(1)).append('\n');
		}
		return rows.toString();
	}

	@Test
	public void setupThenSellBrowseDeleteAndClearInTheDatabase() throws Exception {
		assertContains(run("Steve /mah setupmysql localhost " + USER + " " + PASSWORD), "The connection to the database is successful.");
		assertEquals("localhost", config().getString("mysql_host"));
		assertEquals("myauctionshouse", config().getString("mysql_database"));
		assertEquals(USER, config().getString("mysql_username"));

		sell("Alex", "DIAMOND_SWORD", 100, 3);
		assertContains(query("SELECT json FROM sellitems WHERE id = 0"), "DIAMOND_SWORD");
		// With the database in use, the listing is stored only as a row, and the sellitems folder
		// stays empty.
		assertEquals(0, new File(FOLDER, "sellitems").list().length);
		assertContains(run("Steve /ah", "wait 2", "view Steve", "close Steve"), "ID: 0 | Seller: Alex | Category: Fight | Price: 100");

		assertContains(run("Steve /mah delete 0"), "has been deleted.");
		// Deleting keeps the row but marks its JSON as unavailable; clear then removes every row
		// and sets current_id back to 0.
		assertContains(query("SELECT json FROM sellitems WHERE id = 0"), "\"available\":false");
		assertContains(run("Steve /mah clear"), "The shop is cleared.");
		assertEquals("", query("SELECT id FROM sellitems"));
		assertEquals("0\n", query("SELECT current_id FROM data"));
	}

	@Test
	public void usefilesAndUsemysqlSwitchTheStorage() throws Exception {
		run("Steve /mah setupmysql localhost " + USER + " " + PASSWORD);
		sell("Alex", "DIAMOND", 5, 1);

		assertContains(run("Steve /mah usefiles"), "The shop now uses the files.");
		assertContains(run("Steve /mah usefiles"), "The shop already uses the files.");
		// After switching to files, the listing stored in the database no longer shows; switching
		// back shows it again.
		assertFalse(run("Steve /ah", "wait 2", "view Steve", "close Steve").contains("Seller: Alex"));
		assertContains(run("Steve /mah usemysql"), "The shop now uses the database.");
		assertContains(run("Steve /mah usemysql"), "The shop already uses the database.");
		assertContains(run("Steve /ah", "wait 2", "view Steve", "close Steve"), "Seller: Alex");
		for (String command : new String[] { "usefiles", "usemysql", "setupmysql localhost a b" })
			assertContains(run("Alex /mah " + command), "You don't have permission.");

		// The database choice survives the restart, so Alex's listing is read from the table
		// again.
		restart();
		assertContains(run("join Steve", "Steve /ah", "wait 2", "view Steve"), "Seller: Alex");
	}

	@Test
	public void aWrongPasswordFailsAtSetupAndAtStart() throws Exception {
		assertContains(run("Steve /mah setupmysql localhost " + USER + " wrong"), "The connection to the database failed.");
		// Turning useMySQL on after the failed setup makes the next start try the database; the
		// connection fails, and the plug-in disables itself.
		edit("config.yml", "useMySQL", true);
		assertContains(restart(), "connection to database failed!", "MyAuctionsHouse is disabled.");
	}
}
