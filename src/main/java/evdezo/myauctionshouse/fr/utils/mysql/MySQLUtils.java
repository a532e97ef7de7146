/*
 * Checks MySQL credentials by opening a connection to the server with no schema and closing it at
 * once. A failure prints its message and gives false.
 */
package evdezo.myauctionshouse.fr.utils.mysql;

import java.sql.DriverManager;
import java.sql.SQLException;

public class MySQLUtils {

	public static boolean login(String host, String username, String password) {
		try {
			DriverManager.getConnection("jdbc:mysql://" + host + "/", username, password).close();
			return true;
		} catch (SQLException e) {
			System.out.println("[MySQLUtils] " + e.getMessage());
			return false;
		}
	}
}
