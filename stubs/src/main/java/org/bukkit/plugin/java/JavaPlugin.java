// Stand-in for the Bukkit 1.12 API: a plugin's main class, with its data folder plugins/<name>, its
// config.yml and its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private PluginDescriptionFile description;
	private ClassLoader loader;
	private FileConfiguration config;

	public void init(PluginDescriptionFile description, ClassLoader loader) {
		this.description = description;
		this.loader = loader;
	}

	public void onEnable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return new File("plugins", description.getName());
	}

	public PluginCommand getCommand(String name) {
		return Bukkit.getServer().getPluginManager().getCommand(name);
	}

	public FileConfiguration getConfig() {
		if (config == null)
			config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		return config;
	}

	// Writes the jar's config.yml into the data folder, unless one is there.
	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if (file.exists())
			return;
		file.getParentFile().mkdirs();
		try (InputStream stream = loader.getResourceAsStream("config.yml")) {
			Files.copy(stream, file.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
