package evdezo.myauctionshouse.fr.utils.spigotmc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {

	private JavaPlugin plugin;
	private int resourceId;

	public UpdateChecker(JavaPlugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}

	/*
	 * Answers whether SpigotMC has another version than this one; with no answer, there is no update
	 */
	public boolean checkForUpdates() {
		// The system property myauctionshouse.spigotmc.api points the check at another address
		String api = System.getProperty("myauctionshouse.spigotmc.api", "https://api.spigotmc.org/legacy/update.php");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(api + "?resource=" + resourceId).openConnection();
			connection.setConnectTimeout(2000);
			connection.setReadTimeout(2000);
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
				return !plugin.getDescription().getVersion().equals(reader.readLine());
			}
		} catch (IOException e) {
			System.out.println("[MyAuctionsHouse] No update check: " + e);
			return false;
		}
	}

	public String getResourceUrl() {
		return "https://www.spigotmc.org/resources/" + resourceId;
	}
}
