/*
 * Runs the configured custom commands. For each command a player types, it matches the first word
 * against the `commands` section of the config. It then checks the optional permission and runs
 * each configured action through `ActionsManager`. Matching and permission lookups go through
 * `CustomCommandsManager`, and a handled command is cancelled so the server never processes it
 * itself.
 */
package be.galribex.customcommands.listeners;

import be.galribex.customcommands.Main;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.MemorySection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandPreProcess implements Listener {
	
	@EventHandler
	public void onPlayerCommandPreProcess(PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();
		String command = event.getMessage();
		
		// The first word still carries its leading slash, so the configured `command` value must
		// include it too. Unmatched commands return without touching the event.
		if (!Main.ins.customCommandsManager.isCommand(command.split(" ")[0])) {
			return;
		}
		
		String id = Main.ins.customCommandsManager.getId(command.split(" ")[0]);
		String permission = Main.ins.customCommandsManager.getPermission(id);
		ConfigurationSection actions = Main.ins.getConfig().getConfigurationSection("commands." + id + ".actions");
		// Example: `/heal bob` gives a first word of length 5, which leaves ` bob`. The leading
		// space is then dropped, giving `bob`. A bare `/heal` leaves an empty string, and it is
		// replaced by the literal text `null`, which is what `[ARGS]` becomes.
		String args = command.substring(command.split(" ")[0].length());
		
		if (args.length() > 0) {
			if(args.charAt(0) == ' ') {
				args = args.substring(1);
			}
		} else {
			args = "null";
		}
		
		// `NO_PERMISSION` is the sentinel from `getPermission` for a command without a permission
		// key. On a denied permission the event is still cancelled, so no action runs.
		if (!permission.equals("NO_PERMISSION")) {
			if (!player.hasPermission(permission)) {
			      String permission_message = Main.ins.customCommandsManager.getPermissionMessage(id);
			      player.sendMessage(permission_message);
			      event.setCancelled(true);
				  return;
			}
		}
		
		// Each child of `actions` must itself be a section because of the cast. Its key is matched
		// by substring, so `title1` and `title2` both run as titles. The checks run in the order
		// title, message, giveitem, teleport, command, so a key such as `commandmessage` is
		// treated as a message.
		for (Map.Entry<String, Object> entry : actions.getValues(false).entrySet()) {		
			MemorySection section = (MemorySection) entry.getValue();
			String action = section.getName();
			
			if (action.contains("title")) {
				String target = section.getString("target");
				String title = Main.ins.utils.coloreString(section.getString("title").replace("[ARGS]", args));
				String subtitle = Main.ins.utils.coloreString(section.getString("subtitle", "").replace("[ARGS]", args));
				int duration = section.getInt("duration");
				int fadeIn = section.getInt("fadeIn");
				int fadeOut = section.getInt("fadeOut");

				Main.ins.actionsManager.actionTitle(player, target, title, subtitle, fadeIn, duration, fadeOut);
			} else if (action.contains("message")) {
				String target = section.getString("target");
				String message = Main.ins.utils.coloreString(section.getString("message").replace("[ARGS]", args));
			    
			    Main.ins.actionsManager.actionMessage(player, target, message);
			} else if (action.contains("giveitem")) {
				String target = section.getString("target");
				String item = section.getString("item").replace("[ARGS]", args);
				int amount = section.getInt("amount");
				
				Main.ins.actionsManager.actionItem(player, target, item, amount);
			} else if (action.contains("teleport")) {
				String target = section.getString("target");
				String location = section.getString("location").replace("[ARGS]", args);
			
				Main.ins.actionsManager.actionTeleport(player, target, location);
			} else if(action.contains("command")) {
				// Unlike the other actions, the command text gets no `[ARGS]` replacement. Only
				// `[TARGET]` is filled in later, inside `actionCommand`.
				String cmd = section.getString("command");
				String target = section.getString("target");
				
				Main.ins.actionsManager.actionCommand(player, cmd, target);
			}
		}
		// Cancelling here keeps the server from also running the typed text as a normal command.
		event.setCancelled(true);
	}
}
