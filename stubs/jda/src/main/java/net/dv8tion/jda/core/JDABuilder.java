/* Stand-in for JDA 3's JDABuilder: Discord is not reached, so a token is only checked for the shape of a bot token. */
package net.dv8tion.jda.core;

import javax.security.auth.login.LoginException;

import net.dv8tion.jda.core.exceptions.RateLimitedException;

public class JDABuilder {

	private String token;

	public JDABuilder(AccountType accountType) {
	}

	public JDABuilder setToken(String token) {
		this.token = token;
		return this;
	}

	public JDA buildAsync() throws LoginException, IllegalArgumentException, RateLimitedException {
		if (token == null || token.isEmpty())
			throw new IllegalArgumentException("Token may not be empty");
		if (token.split("\\.", -1).length != 3)
			throw new LoginException("The provided token is invalid!");
		return new JDA();
	}
}
