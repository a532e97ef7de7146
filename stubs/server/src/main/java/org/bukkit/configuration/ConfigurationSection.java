/* Stand-in for Bukkit's ConfigurationSection (a MemorySection on a real server): values under dotted paths, nested sections. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();

	/**
	 * This stub has no defaults, so a missing path gives null; Bukkit falls back to a value from a
	 * defaults section when one is set.
	 */
	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0)
			return map.get(path);
		Object child = map.get(path.substring(0, dot));
		return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1)) : null;
	}

	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			String key = path.substring(0, dot);
			if (!(map.get(key) instanceof ConfigurationSection))
				map.put(key, new ConfigurationSection());
			((ConfigurationSection) map.get(key)).set(path.substring(dot + 1), value);
		} else if (value instanceof Map) {
			ConfigurationSection section = new ConfigurationSection();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
				section.set(String.valueOf(entry.getKey()), entry.getValue());
			map.put(path, section);
		} else if (value == null) {
			map.remove(path);
		} else {
			map.put(path, value);
		}
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * This stub turns every element into text, with null becoming "null"; Bukkit keeps only
	 * strings, numbers, booleans and characters.
	 */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List)
			for (Object element : (List<?>) value)
				list.add(String.valueOf(element));
		return list;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			keys.add(entry.getKey());
			if (deep && entry.getValue() instanceof ConfigurationSection)
				for (String key : ((ConfigurationSection) entry.getValue()).getKeys(true))
					keys.add(entry.getKey() + "." + key);
		}
		return keys;
	}

	protected Map<String, Object> toMap() {
		Map<String, Object> copy = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : map.entrySet())
			copy.put(entry.getKey(), entry.getValue() instanceof ConfigurationSection
					? ((ConfigurationSection) entry.getValue()).toMap() : entry.getValue());
		return copy;
	}
}
