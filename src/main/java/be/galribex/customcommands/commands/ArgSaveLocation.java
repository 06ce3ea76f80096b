/*
 * Handles `/customcommands savelocation <name>`. It stores the player's current location under
 * `locations.<name>`, which a `teleport` action later reads by the same name.
 */
package be.galribex.customcommands.commands;

import be.galribex.customcommands.Main;
import be.galribex.customcommands.utils.Database;
import be.galribex.customcommands.utils.Permissions;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class ArgSaveLocation {
	/**
	 * Requires `args[1]`. The caller only routes here when exactly two arguments are given.
	 */
	public boolean runSaveLocationCommand(Player player, String[] args) {
		if(Permissions.has(player, Permissions.SAVE_LOCATION)) {
			Location location = player.getLocation();
			String name = args[1];
			// The name is built into the `locations.` path, so only alphanumeric names are let
			// through.
			if(!Main.ins.utils.isAlphanumeric(name)) {
				player.sendMessage(Main.texts.PREFIX + "&4[NAME] &cisn't alphanumeric !".replace("[NAME]", name));
				return false;
			}
			Database.set("locations." + name, location);
			player.sendMessage(Main.texts.PREFIX + "&7The location &e[NAME] &7was successfully saved !".replace("[NAME]", name));
			return true;
		} else {
			player.sendMessage(Main.texts.PREFIX + "&cYou don't have the permission to do that !");
			return false;
		}
	}
}
