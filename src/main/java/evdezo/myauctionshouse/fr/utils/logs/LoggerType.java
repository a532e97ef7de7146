/*
 * Log levels, each with a prefix template whose %date% is replaced by the current local HH:mm:ss
 * time on every getPrefix call.
 */
package evdezo.myauctionshouse.fr.utils.logs;

import java.text.SimpleDateFormat;

public enum LoggerType {

	INFO("[%date% - INFO] "),
	WARNING("[%date% - WARNING] "),
	ERROR("[%date% - ERROR] ");
	
	private String prefix;
	
	private LoggerType(String prefix){
		this.prefix = prefix;
	}
	
	public String getPrefix(){
		return prefix.replace("%date%", new SimpleDateFormat("HH:mm:ss")
        .format(System.currentTimeMillis()));
	}
	
}
