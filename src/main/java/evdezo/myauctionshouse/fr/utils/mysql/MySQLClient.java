/*
 * Wraps one JDBC connection and offers single-column reads, updates, existence checks, inserts and
 * deletes matched on one column. Every query method first checks isConnected and calls
 * connection() when the link is not usable. It then prepares a statement in which table and column
 * names are joined into the SQL text and only the match value and new value are bound as
 * parameters. SQL errors are printed and swallowed, so callers get null, false or no effect rather
 * than an exception.
 */
package evdezo.myauctionshouse.fr.utils.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

public class MySQLClient {

	/**
	 * Shared by every query method and replaced by connection() whenever isConnected reports it
	 * unusable.
	 */
	private Connection	connection;

	private String		urlbase, host, database, user, pass;

	public MySQLClient(String urlbase, String host, String database, String user, String pass) {
		this.urlbase = urlbase;
		this.host = host;
		this.database = database;
		this.user = user;
		this.pass = pass;
	}

	private void log(Level level, String message) {
		System.out.println(level.getName() + " [MySQLClient] " + message);
	}

	/**
	 * Opens a connection only when none is usable; false comes back both when one is already open
	 * and when opening fails.
	 */
	public boolean connection() {
		if (!isConnected()){
			try {
				connection = DriverManager.getConnection(urlbase + host + "/" + database, this.user, this.pass);
				log(Level.INFO, "Connection with successfully");
				return true;
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * Closes only a usable connection; the field keeps the closed object, which isConnected then
	 * rejects.
	 */
	public void deconnection() {
		if (isConnected()){
			try {
				connection.close();
				log(Level.INFO, "Deconnection with successfully");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Usable means non-null, not closed and passing a validity check within 10 seconds; an
	 * SQLException here counts as not connected.
	 */
	public boolean isConnected() {
		try {
			if(connection != null && connection.isClosed() == false && connection.isValid(10)){
				return true;
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		return false;
	}

	/**
	 * Reads sectionPick from rows whose where column equals from; with several matching rows the
	 * last row read wins, and no rows or an SQL error give null.
	 */
	public String getString(String table, String where, String from, String sectionPick) {
		if (!isConnected()){
			connection();
		}
		String returnString = null;
		try {
			PreparedStatement q = connection.prepareStatement("SELECT " + sectionPick + " FROM " + table + " WHERE " + where + " = ?");
			q.setString(1, from);
			ResultSet rs = q.executeQuery();
			while (rs.next()){
				returnString = rs.getString(sectionPick);
			}
			q.close();
			return returnString;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return returnString;
	}

	/**
	 * JDBC getInt returns 0 for SQL NULL, so a NULL column gives 0 while no matching row gives
	 * null.
	 */
	public Integer getInteger(String table, String where, String from, String sectionPick) {
		if (!isConnected()){
			connection();
		}
		Integer returnInteger = null;
		try {
			PreparedStatement q = connection.prepareStatement("SELECT " + sectionPick + " FROM " + table + " WHERE " + where + " = ?");
			q.setString(1, from);
			ResultSet rs = q.executeQuery();
			while (rs.next()){
				returnInteger = rs.getInt(sectionPick);
			}
			q.close();
			return returnInteger;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return returnInteger;
	}

	/**
	 * As getInteger, but an SQL NULL reads as false.
	 */
	public Boolean getBoolean(String table, String where, String from, String sectionPick) {
		if (!isConnected()){
			connection();
		}
		Boolean returnBoolean = null;
		try {
			PreparedStatement q = connection.prepareStatement("SELECT " + sectionPick + " FROM " + table + " WHERE " + where + " = ?");
			q.setString(1, from);
			ResultSet rs = q.executeQuery();
			while (rs.next()){
				returnBoolean = rs.getBoolean(sectionPick);
			}
			q.close();
			return returnBoolean;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return returnBoolean;
	}

	/**
	 * Updates section in every row whose where column equals from; matching no row is not
	 * reported.
	 */
	public void setString(String table, String where, String from, String section, String value) {
		if (!isConnected()){
			connection();
		}
		try {
			PreparedStatement rs = connection.prepareStatement("UPDATE " + table + " SET " + section + " = ? WHERE " + where + " = ?");
			// Concatenating with "" turns a null value into the text "null".
			rs.setString(1, value + "");
			rs.setString(2, from);
			rs.executeUpdate();
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void setInteger(String table, String where, String from, String section, int value) {
		if (!isConnected()){
			connection();
		}
		try {
			PreparedStatement rs = connection.prepareStatement("UPDATE " + table + " SET " + section + " = ? WHERE " + where + " = ?");
			rs.setInt(1, value);
			rs.setString(2, from);
			rs.executeUpdate();
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void setBoolean(String table, String where, String from, String section, boolean value) {
		if (!isConnected()){
			connection();
		}
		try {
			PreparedStatement rs = connection.prepareStatement("UPDATE " + table + " SET " + section + " = ? WHERE " + where + " = ?");
			rs.setBoolean(1, value);
			rs.setString(2, from);
			rs.executeUpdate();
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when at least one row has where equal to from; an SQL error also returns false.
	 */
	public boolean has(String table, String where, String from) {
		if (!isConnected()){
			connection();
		}
		try {
			PreparedStatement q = connection.prepareStatement("SELECT " + where + " FROM " + table + " WHERE " + where + " = ?");
			q.setString(1, from);
			ResultSet resultat = q.executeQuery();
			boolean hasAccount = resultat.next();
			q.close();
			return hasAccount;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Column list and placeholders follow the sections' order; each non-null value is bound by its
	 * Section.Type, and position advances for every section, so with a, b (null value), c the
	 * value of c goes to placeholder 3.
	 */
	public void create(String table, Section... sections) {
		if (!isConnected()){
			connection();
		}
		try {

			String section = "";
			String q = "";
			for (Section s : sections){
				if (section == ""){
					section = section + s.getKey();
				}else{
					section = section + "," + s.getKey();
				}
				if (q == ""){
					q = q + "?";
				}else{
					q = q + ",?";
				}
			}
			PreparedStatement qs = connection.prepareStatement("INSERT INTO " + table + "(" + section + ") VALUES (" + q + ")");

			int position = 1;
			String values = "";
			for (Section s : sections){
				if (s.getValue() != null){
					if (values == ""){
						values = values + s.getValue();
					}else{
						values = values + "," + s.getValue();
					}
					if (s.getValueType().equals(Section.Type.STRING)){
						qs.setString(position, s.getValue() + "");
					}else if (s.getValueType().equals(Section.Type.INTEGER)){
						qs.setInt(position, (Integer) s.getValue());
					}else if (s.getValueType().equals(Section.Type.BOOLEAN)){
						qs.setBoolean(position, (Boolean) s.getValue());
					}
				}
				position++;
			}
			qs.execute();
			qs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes every row of the table.
	 */
	public void clear(String table) {
		if (!isConnected()){
			connection();
		}
		try {
			PreparedStatement rs = connection.prepareStatement("DELETE FROM " + table);
			rs.execute();
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes all rows whose where column equals from.
	 */
	public void remove(String table, String where, String from) {
		if (!isConnected()){
			connection();
		}
		try {
			PreparedStatement rs = connection.prepareStatement("DELETE FROM " + table + " WHERE " + where + " = ?");
			rs.setString(1, from);
			rs.execute();
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
