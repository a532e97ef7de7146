/* Stand-in for JDA 3's JDA: a connected bot. */
package net.dv8tion.jda.core;

import net.dv8tion.jda.core.entities.TextChannel;

public class JDA {

	/** Any numeric id stands for a text channel. */
	public TextChannel getTextChannelById(String id) {
		// Any numeric id gives a channel here. JDA gives null for a channel the bot does not know.
		return id != null && id.matches("[0-9]+") ? new TextChannel(id) : null;
	}
}
