/* Stand-in for Bukkit's PluginDescriptionFile: what a plug-in's plugin.yml says. */
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PluginDescriptionFile {

	private final Map<?, ?> yml;

	public PluginDescriptionFile(Map<?, ?> yml) {
		this.yml = yml;
	}

	/**
	 * This stub gives the text "null" for a missing key, whereas Bukkit rejects a plugin.yml that
	 * lacks a name, main or version.
	 */
	public String getName() {
		return String.valueOf(yml.get("name"));
	}

	public String getMain() {
		return String.valueOf(yml.get("main"));
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	/** depend and softdepend together: the plug-ins to enable first. */
	public List<String> getDependencies() {
		List<String> dependencies = new ArrayList<String>();
		for (String key : new String[] { "depend", "softdepend" })
			if (yml.get(key) instanceof List)
				for (Object name : (List<?>) yml.get(key))
					dependencies.add(String.valueOf(name));
		return dependencies;
	}

	@SuppressWarnings("unchecked")
	public Set<String> getCommands() {
		return yml.get("commands") instanceof Map ? ((Map<String, ?>) yml.get("commands")).keySet() : Collections.<String>emptySet();
	}
}
