// Stand-in for the Minecraft server's API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	public Server server;
	public File dataFolder;
	public Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if(file.exists())
			return;
		file.getParentFile().mkdirs();
		try(InputStream stream = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(stream, file.toPath());
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Unlike Bukkit, the jar's config.yml is not applied as defaults, and a missing file gives an
	 * empty config.
	 */
	public FileConfiguration getConfig() {
		if(config == null) {
			try(InputStream stream = new FileInputStream(new File(dataFolder, "config.yml"))) {
				config = new FileConfiguration(new Yaml().load(stream));
			} catch(IOException e) {
				config = new FileConfiguration(null);
			}
		}
		return config;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public Server getServer() {
		return server;
	}
}
