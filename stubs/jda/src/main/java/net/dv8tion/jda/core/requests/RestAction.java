/* Stand-in for JDA 3's RestAction: queue() sends, which here prints the message on the server console. */
package net.dv8tion.jda.core.requests;

public class RestAction {

	private final String message;

	public RestAction(String message) {
		this.message = message;
	}

	public void queue() {
		// Prints at once on the calling thread. JDA sends the request asynchronously.
		System.out.println(message);
	}
}
