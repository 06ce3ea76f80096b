/*
 * Handles `/customcommands saveitem <name>`. It checks the permission, then stores the item in the
 * player's main hand under `items.<name>`. A `giveitem` action can later hand that item out by the
 * same name.
 */
package be.galribex.customcommands.commands;

import be.galribex.customcommands.Main;
import be.galribex.customcommands.utils.Database;
import be.galribex.customcommands.utils.Permissions;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ArgSaveItem {
	/**
	 * Takes `args[1]` as the name. The caller passes only two-word arguments, so the index is
	 * always present. It returns false on each rejected case and true after saving.
	 */
	public boolean runSaveItemCommand(Player player, String[] args) {
		if(Permissions.has(player, Permissions.SAVE_ITEM)) {
			ItemStack item = player.getInventory().getItemInMainHand();
			String name = args[1];
			// An empty hand or an air stack is refused, so no empty item is ever stored.
			if(item == null || item.getType().equals(Material.AIR)) {
				player.sendMessage(Main.texts.PREFIX + "&cIt's impossible to save the item in your hand !");
				return false;
			}
			// The name becomes part of a database path, so only alphanumeric names are accepted.
			if(!Main.ins.utils.isAlphanumeric(name)) {
				player.sendMessage(Main.texts.PREFIX + "&4[NAME] &cisn't alphanumeric !".replace("[NAME]", name));
				return false;
			}
			Database.set("items." + name, item);
			player.sendMessage(Main.texts.PREFIX + "&7The item &e[NAME] &7was successfully saved !".replace("[NAME]", name));
			return true;
		} else {
			player.sendMessage(Main.texts.PREFIX + "&cYou don't have the permission to do that !");
			return false;
		}
	}
}
