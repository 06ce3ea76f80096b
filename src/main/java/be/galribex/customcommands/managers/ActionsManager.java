/*
 * Carries out the single actions that a custom command lists. Every method resolves the same
 * target rule: `[ALL]` means each online player, `[PLAYER]` means the player who typed the
 * command, and anything else is looked up as a player name. A name that matches nobody, or a
 * missing stored item or location, is reported to the console and the action is skipped rather
 * than thrown.
 */
package be.galribex.customcommands.managers;

import be.galribex.customcommands.Main;
import be.galribex.customcommands.utils.Database;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ActionsManager {
	/**
	 * Title, subtitle and the three timing values are passed through unchanged to
	 * `Titles.sendTitle`, once per resolved player.
	 */
	public void actionTitle(Player sender, String target, String title, String subtitle, int fadeIn, int duration, int fadeOut) {
		if(target.equals("[ALL]")) {
			for(Player player : Bukkit.getOnlinePlayers()) {
				Main.ins.titles.sendTitle(player, title, subtitle, fadeIn, duration, fadeOut);
			}
		} else if(target.equals("[PLAYER]")) {
			Main.ins.titles.sendTitle(sender, title, subtitle, fadeIn, duration, fadeOut);
		} else {
			Player player = Bukkit.getPlayer(target);
			if (player == null) {
				Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Error : the player " + target + " cannot be found.");
			} else {
				Main.ins.titles.sendTitle(player, title, subtitle, fadeIn, duration, fadeOut);
			}
		}
	}
	
	public void actionMessage(Player sender, String target, String message) {
		if(target.equals("[ALL]")) {
			for(Player player : Bukkit.getOnlinePlayers()) {
				player.sendMessage(message);
			}
		} else if(target.equals("[PLAYER]")) {
			sender.sendMessage(message);
		} else {
			Player player = Bukkit.getPlayer(target);
			if (player == null) {
				Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Error : the player " + target + " cannot be found.");
			} else {
				player.sendMessage(message);
			}
		}
	}
	
	public void actionItem(Player sender, String target, String itemName, int amount) {
		// The stored object is cast to `ItemStack`, so the `items.` entry must hold one. Such
		// entries are written by the save-item command or by the default setup.
		ItemStack item = (ItemStack) Database.get("items." + itemName);
		if(item == null) {
			Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Error : the item " + itemName  + " cannot be found.");
			return;
		}
		// The amount is set once on the loaded stack, and that same stack is then added to every
		// recipient.
		item.setAmount(amount);
		if(target.equals("[ALL]")) {
			for(Player player : Bukkit.getOnlinePlayers()) {
				player.getInventory().addItem(item);
				player.updateInventory();
			}
		} else if (target.equals("[PLAYER]")) {
			sender.getInventory().addItem(item);
			sender.updateInventory();
		} else {
			Player player = Bukkit.getPlayer(target);
			if (player == null) {
				Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Error : the player " + target + " cannot be found.");
			} else {
				player.getInventory().addItem(item);
				player.updateInventory();
			}
		}
	}
	
	public void actionTeleport(Player sender, String target, String loc) {
		// Reads the entry written by the save-location command. It must be a `Location` for the
		// cast to succeed.
		Location location = (Location) Database.get("locations." + loc);
		if(location == null) {
			Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Error : the location " + loc + " cannot be found.");
			return;
		}
		if(target.equals("[ALL]")) {
			for(Player player : Bukkit.getOnlinePlayers()) {
				player.teleport(location);
			}
		} else if(target.equals("[PLAYER]")) {
			sender.teleport(location);
		} else {
			Player player = Bukkit.getPlayer(target);
			if (player == null) {
				Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Error : the player " + target + " cannot be found.");
			} else {
				player.teleport(location);
			}
		}
	}
	
	/**
	 * Each command runs as the console, with `[TARGET]` replaced by the recipient's name. For
	 * example, `heal [TARGET]` with `[ALL]` and two players online is dispatched twice, once per
	 * name. The attempt is logged first, even when the named target is later not found.
	 */
	public void actionCommand(Player sender, String command, String target) {
		Bukkit.getServer().getConsoleSender().sendMessage("Trying to execute command " + command + " (" + target + ")");
		if (target.equals("[ALL]")) {
			for (Player player : Bukkit.getOnlinePlayers()) {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("[TARGET]", player.getName()));
			}
		} else if (target.equals("[PLAYER]")) {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("[TARGET]", sender.getName()));
		} else {
			Player player = Bukkit.getPlayer(target);
			if (player == null) {
				Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Error : the player " + target + " cannot be found.");
			} else {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("[TARGET]", player.getName()));
			}
		}
	}
}
