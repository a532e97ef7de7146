/* Stand-in for Bukkit's YamlConfiguration: hands the YAML text on to SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return map.isEmpty() ? "" : new Yaml(options).dump(toMap());
	}

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		try {
			// Malformed YAML throws out of this stub; Bukkit logs the error and returns the
			// configuration empty.
			Object data = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			if (data instanceof Map)
				for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet())
					configuration.set(String.valueOf(entry.getKey()), entry.getValue());
		} catch (IOException exception) {
			System.out.println("Cannot load " + file + ": " + exception);
		}
		return configuration;
	}
}
