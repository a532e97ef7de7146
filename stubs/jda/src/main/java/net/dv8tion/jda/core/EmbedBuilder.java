/* Stand-in for JDA 3's EmbedBuilder. */
package net.dv8tion.jda.core;

import java.awt.Color;

import net.dv8tion.jda.core.entities.MessageEmbed;

public class EmbedBuilder {

	private final StringBuilder text = new StringBuilder();
	private Color color;

	/**
	 * This stub ignores url and iconUrl; JDA keeps both on the embed.
	 */
	public EmbedBuilder setAuthor(String name, String url, String iconUrl) {
		text.append(" author: ").append(name);
		return this;
	}

	public EmbedBuilder addField(String name, String value, boolean inline) {
		text.append(" | ").append(name).append(": ").append(value);
		return this;
	}

	public EmbedBuilder setColor(Color color) {
		this.color = color;
		return this;
	}

	public MessageEmbed build() {
		return new MessageEmbed(text + (color == null ? "" : " | colour: " + color.getRed() + "," + color.getGreen() + "," + color.getBlue()));
	}
}
