/* Stand-in for JDA 3's MessageEmbed: the embed as the text that the console prints. */
package net.dv8tion.jda.core.entities;

public class MessageEmbed {

	private final String text;

	public MessageEmbed(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
