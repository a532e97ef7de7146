/* Stand-in for Bukkit's FileConfiguration: a configuration that is written out as text. */
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

	public abstract String saveToString();
}
