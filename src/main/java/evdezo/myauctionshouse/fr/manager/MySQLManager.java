/*
 * Prepares MySQL storage over one connection opened to the server without a schema. It creates the
 * database, a table of items keyed by integer id holding JSON, a table of players keyed by a
 * 36-character UUID string holding JSON, and a counter table seeded with the row 'data' at 0. Each
 * statement uses IF NOT EXISTS or INSERT IGNORE, so running it on every start keeps existing rows
 * and the counter value. SQL errors are printed and swallowed.
 */
package evdezo.myauctionshouse.fr.manager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class MySQLManager {

	/*
	 * Creates the database when it is missing, and the tables the shop reads
	 */
	public static void initDatabase(String host, String database, String username, String password) {
		try (Connection connection = DriverManager.getConnection("jdbc:mysql://" + host + "/", username, password);
				Statement statement = connection.createStatement()) {
			statement.executeUpdate("CREATE DATABASE IF NOT EXISTS " + database);
			statement.executeUpdate("CREATE TABLE IF NOT EXISTS " + database + ".sellitems (id INT PRIMARY KEY, json TEXT)");
			statement.executeUpdate("CREATE TABLE IF NOT EXISTS " + database + ".sellplayers (uuid VARCHAR(36) PRIMARY KEY, json TEXT)");
			statement.executeUpdate("CREATE TABLE IF NOT EXISTS " + database + ".data (data VARCHAR(16) PRIMARY KEY, current_id INT)");
			statement.executeUpdate("INSERT IGNORE INTO " + database + ".data VALUES ('data', 0)");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
