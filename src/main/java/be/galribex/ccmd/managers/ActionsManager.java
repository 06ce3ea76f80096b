/*
 * Carries out the actions of a custom command: showing a title, sending a message, giving a saved
 * item, teleporting to a saved location and running a console command. Every action picks its
 * recipients the same way: "{all}" means each online player, "{player}" means the player passed
 * in, and any other string is looked up as an online player's name. When a named player, item or
 * location is missing, the action writes a red error to the console and does nothing else. Items
 * and locations are read from Main.database under "items." and "locations." keys.
 */
package be.galribex.ccmd.managers;

import be.galribex.ccmd.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ActionsManager {

    /**
     * Only acts when the Bukkit version string contains "1.8", "1.9" or "1.10"; on any other
     * version it returns without sending or logging anything. The timings go unchanged to
     * Main.compat.sendTitle.
     */
    public void actionTitle(Player player, String target, String title, String subtitle, int fadeIn, int showTime, int fadeOut) {
        String version = Bukkit.getBukkitVersion();
        if(version.contains("1.8") || version.contains("1.9") || version.contains("1.10")) {
            if (target.equals("{all}")) {
                for (Player ply : Bukkit.getOnlinePlayers()) {
                    Main.compat.sendTitle(ply, title, subtitle, fadeIn, showTime, fadeOut);
                }
            } else if (target.equals("{player}")) {
                Main.compat.sendTitle(player, title, subtitle, fadeIn, showTime, fadeOut);
            } else {
                // Bukkit.getPlayer resolves the name among online players; null means nobody by
                // that name is online, so only the console is told and the caller gets no result.
                Player ply = Bukkit.getPlayer(target);
                if (ply == null) {
                    Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Error : player '" + target + "' cannot be found.");
                } else {
                    Main.compat.sendTitle(ply, title, subtitle, fadeIn, showTime, fadeOut);
                }
            }
        }
    }

    public void actionMessage(Player player, String target, String message) {
        if(target.equals("{all}")) {
            for(Player ply : Bukkit.getOnlinePlayers()) {
                ply.sendMessage(message);
            }
        } else if(target.equals("{player}")) {
            player.sendMessage(message);
        } else {
            Player ply = Bukkit.getPlayer(target);
            if(ply == null) {
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Error : player '"+target+"' cannot be found.");
            } else {
                ply.sendMessage(message);
            }
        }
    }

    public void actionItem(Player player, String target, String item, int amount) {
        // The item is fetched and checked before the target is resolved, so a missing item is
        // reported on its own and no player lookup happens.
        ItemStack is = (ItemStack) Main.database.get().get("items."+item);
        if(is == null) {
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Error : item '"+item+"' cannot be found.");
        } else {
            // The amount is set on the fetched stack before it is given, so with {all} and amount
            // 5 each online player is handed five of the saved item.
            is.setAmount(amount);
            if (target.equals("{all}")) {
                for (Player ply : Bukkit.getOnlinePlayers()) {
                    ply.getInventory().addItem(is);
                    ply.updateInventory();
                }
            } else if (target.equals("{player}")) {
                player.getInventory().addItem(is);
                player.updateInventory();
            } else {
                Player ply = Bukkit.getPlayer(target);
                if (ply == null) {
                    Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Error : player '" + target + "' cannot be found.");
                } else {
                    ply.getInventory().addItem(is);
                    ply.updateInventory();
                }
            }
        }
    }

    public void actionTeleport(Player player, String target, String loc) {
        // As in actionItem, the saved location is checked first; with {all}, every online player
        // is sent to that one Location.
        Location l = (Location) Main.database.get().get("locations."+loc);
        if(l == null) {
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Error : location '"+loc+"' cannot be found.");
        } else {
            if (target.equals("{all}")) {
                for (Player ply : Bukkit.getOnlinePlayers()) {
                    ply.teleport(l);
                }
            } else if (target.equals("{player}")) {
                player.teleport(l);
            } else {
                Player ply = Bukkit.getPlayer(target);
                if (ply == null) {
                    Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Error : player '" + target + "' cannot be found.");
                } else {
                    ply.teleport(l);
                }
            }
        }
    }

    /**
     * Takes the command before the target, unlike the other actions. Each resolved player gets one
     * console-run copy with "{target}" replaced by their name: "heal {target}" with {all} and
     * players Red and Blue dispatches "heal Red" then "heal Blue".
     */
    public void actionCommand(Player player, String command, String target) {
        // Logged before the target is resolved, so it appears even when the player lookup then
        // fails.
        Bukkit.getServer().getConsoleSender().sendMessage("Trying to execute command "+command+" ("+target+")");
        if(target.equals("{all}")) {
            for(Player ply : Bukkit.getOnlinePlayers()) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("{target}", ply.getName()));
            }
        } else if(target.equals("{player}")) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("{target}", player.getName()));
        } else {
            Player ply = Bukkit.getPlayer(target);
            if(ply == null) {
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Error : player '"+target+"' cannot be found.");
            } else {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("{target}", ply.getName()));
            }
        }
    }
}
