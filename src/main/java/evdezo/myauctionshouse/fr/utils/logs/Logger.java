/*
 * Prints messages to the server console with a timestamped level prefix; a null level prints a
 * fixed warning instead of the message.
 */
package evdezo.myauctionshouse.fr.utils.logs;

import org.bukkit.Bukkit;

public class Logger {

	public static void log(LoggerType hdvLoggerType, String message){
		if(hdvLoggerType == null){
			log("§CHDVLoggerType == null");
			return;
		}
		log(hdvLoggerType.getPrefix() + message);
	}
	
	private static void log(String message){
		Bukkit.getConsoleSender().sendMessage(message);
	}
	
}
