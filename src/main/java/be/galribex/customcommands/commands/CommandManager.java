/*
 * Dispatches the plugin's own command to the update, help, save-item and save-location handlers,
 * based on the argument count and the first argument. Only players can use it.
 */
package be.galribex.customcommands.commands;

import be.galribex.customcommands.Main;
import be.galribex.customcommands.utils.AutoUpdate;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and other non-player senders are turned away before any branch, so every handler
		// below can treat the sender as a `Player`.
		if(!(sender instanceof Player)) {
			sender.sendMessage(Main.texts.PREFIX + "&cYou must be a player to perform this command !");
			return false;
		}
		Player player = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("customcommands")) {
			if(args.length == 1 && args[0].equalsIgnoreCase("update")) {
				// The permission node comes from the plugin name in lower case. A plugin named
				// `CustomCommands` needs `customcommands.update`. When that permission is missing,
				// control falls through to the final `return true`.
				if(sender.hasPermission(Main.ins.getDescription().getName().toLowerCase() + ".update")) {
					return AutoUpdate.update(sender);
				} else {
					sender.sendMessage(Main.texts.PREFIX + "&cYou don't have the permission to do that !");
				}
			} else if(args.length == 0) {
				Main.texts.showHelp(player);
				return true;
			} else if(args.length == 2 && args[0].equalsIgnoreCase("saveitem")) {
				return new ArgSaveItem().runSaveItemCommand(player, args);
			} else if(args.length == 2 && args[0].equalsIgnoreCase("savelocation")) {
				return new ArgSaveLocation().runSaveLocationCommand(player, args);
			} else {
				sender.sendMessage(Main.texts.PREFIX + "&cInvalid arguments !");
				return false;
			}
		}
		return true;
	}
}
