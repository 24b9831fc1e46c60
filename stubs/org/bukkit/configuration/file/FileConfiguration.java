// Stand-in for the Minecraft server's API.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
	Object root;

	public FileConfiguration(Object root) {
		this.root = root;
	}

	Object get(String path) {
		Object value = root;
		for(String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/**
	 * Quoted numbers give 0 here; Bukkit parses them.
	 */
	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
}
