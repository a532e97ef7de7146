/* Stand-in for JDA 3's RateLimitedException. */
package net.dv8tion.jda.core.exceptions;

public class RateLimitedException extends Exception {

	private static final long serialVersionUID = 1L;
}
