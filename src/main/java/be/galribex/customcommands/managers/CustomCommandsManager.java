/*
 * Reads custom command definitions from the `commands` section of the plugin config. Each child
 * key is an id holding a `command` string plus optional `permission`, `permission-message` and
 * `args` entries. The listener first asks `isCommand`, then resolves the id with `getId`, and then
 * reads the other entries using that id.
 */
package be.galribex.customcommands.managers;

import be.galribex.customcommands.Main;

import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.MemorySection;

public class CustomCommandsManager {
	/**
	 * Returns the key of the first section whose `command` equals the typed word exactly, and
	 * `null` when none matches. It does not check whether `commands` exists, so it depends on
	 * `isCommand` having passed first.
	 */
	public String getId(String command) {
	    ConfigurationSection section = Main.ins.getConfig().getConfigurationSection("commands"); 
	    for (Map.Entry<String, Object> entry : section.getValues(false).entrySet()) {
			MemorySection ms = (MemorySection) entry.getValue();
			String s = ms.getString("command");
				if (command.equals(s)) {
					return ms.getName();
				}
			}
			return null;
	}

	/**
	 * Falls back to the sentinel `NO_PERMISSION`, which the listener compares against to skip the
	 * permission check.
	 */
	public String getPermission(String path) {
		if (Main.ins.getConfig().contains("commands." + path + ".permission")) {
			return Main.ins.getConfig().getString("commands." + path + ".permission");
		}
		return "NO_PERMISSION";
	}

	/**
	 * The configured message is returned as written. The built-in default keeps its `&` colour
	 * codes.
	 */
	public String getPermissionMessage(String path) {
		if (Main.ins.getConfig().contains("commands." + path + ".permission-message")) {
			return Main.ins.getConfig().getString("commands." + path + ".permission-message");
		}
		return "&cYou don't have the permission to do that !";
	}
	
	/**
	 * Returns `null`, not an empty list, when the `args` key is absent.
	 */
	public List<String> getArgs(String path) {
		if (Main.ins.getConfig().contains("commands." + path + ".args")) {
			return Main.ins.getConfig().getStringList("commands." + path + ".args");
		}
		return null;
	}

	public boolean isCommand(String command) {
		ConfigurationSection section = Main.ins.getConfig().getConfigurationSection("commands");
		// A config with no `commands` section matches nothing, so every typed command is left to
		// the server.
		if (section == null) {
			return false;
		}
		for (String entry : section.getKeys(false)) {
			String s = section.getString(entry + ".command");
			if (command.equals(s)) {
				return true;
			}
		}
		return false;
	}	
}
