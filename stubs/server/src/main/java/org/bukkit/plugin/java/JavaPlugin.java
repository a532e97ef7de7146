/* Stand-in for Bukkit's JavaPlugin: the main class of a plug-in, enabled and disabled by the server. */
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private PluginDescriptionFile description;
	private boolean enabled;
	private FileConfiguration config;

	/** Called by the server's loader once, before the plug-in is enabled. */
	public final void init(PluginDescriptionFile description) {
		this.description = description;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		if (this.enabled == enabled)
			return;
		this.enabled = enabled;
		if (enabled)
			onEnable();
		else
			onDisable();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginCommand getCommand(String name) {
		return Bukkit.getServer().getPluginCommand(name);
	}

	public FileConfiguration getConfig() {
		if (config == null)
			config = YamlConfiguration.loadConfiguration(new File("plugins/" + description.getName(), "config.yml"));
		return config;
	}
}
