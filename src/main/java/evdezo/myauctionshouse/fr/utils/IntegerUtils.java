/*
 * isInteger reports whether Integer.parseInt accepts the string, so null, decimals and values
 * beyond int give false. getValueOf parses without any check.
 */
package evdezo.myauctionshouse.fr.utils;

public class IntegerUtils {

	public static boolean isInteger(String value) {
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static int getValueOf(String value) {
		return Integer.parseInt(value);
	}
}
