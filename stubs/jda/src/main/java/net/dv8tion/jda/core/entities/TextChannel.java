/* Stand-in for JDA 3's TextChannel. */
package net.dv8tion.jda.core.entities;

import net.dv8tion.jda.core.requests.RestAction;

public class TextChannel {

	private final String id;

	public TextChannel(String id) {
		this.id = id;
	}

	/**
	 * Unlike JDA, which sends the embed to Discord, this only builds console text.
	 */
	public RestAction sendMessage(MessageEmbed embed) {
		return new RestAction("[Discord #" + id + "]" + embed);
	}
}
