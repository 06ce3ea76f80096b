/*
 * Builds player-facing text: config values with & colour codes turned into section-sign codes,
 * fixed prefixed messages and the help screen.
 */
package be.galribex.ccmd.utils;

import be.galribex.ccmd.Main;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Texts {

    public String getColoredString(String node) {
        return ChatColor.translateAlternateColorCodes('&', Main.i.getConfig().getString(node));
    }
    public List<String> getColoredStringList(String node) {
        List<String> list = Main.i.getConfig().getStringList(node);
        int i = 0;
        for(String s : list) {
            String newString = ChatColor.translateAlternateColorCodes('&', s);
            // Each element is replaced in place through a counter kept beside the loop; set keeps
            // the list's size, so iteration carries on. For example "&aWelcome" becomes
            // "§aWelcome".
            list.set(i, newString);
            i++;
        }
        return list;
    }

// ----------------------------------------------
//
// MESSAGES
//
// ----------------------------------------------

    public final String error_console = "§6§lCustomCommands §f§ §cYou must be a player to perform this command !";
    /**
     * These messages already hold § codes, so they need no translation; {name} in some is left for
     * the caller to replace.
     */
    public final String error_invalid_command = "§6§lCustomCommands §f§ §cInvalid arguments !";
    public final String error_permission = "§6§lCustomCommands §f§ §cYou don't have the permission to do that !";
    public final String error_item = "§6§lCustomCommands §f§ §cIt's impossible to save the item in your hand !";
    public final String error_alphanumeric = "§6§lCustomCommands §f§ §4{name} §cisn't alphanumeric !";
    public final String item_saved = "§6§lCustomCommands §f§ §7The item §e{name} §7was successfully saved !";
    public final String location_saved = "§6§lCustomCommands §f§ §7The location §e{name} §7was successfully saved !";

    /**
     * Sends the help lines one by one to the given player; the empty strings make blank spacer
     * lines.
     */
    public void showHelp(Player player) {
        player.sendMessage("§7§m+---------------------------------------------------+");
        player.sendMessage("");
        player.sendMessage("§6§lCustomCommands");
        player.sendMessage("");
        player.sendMessage("§e/cc §f§ §7Show the help.");
        player.sendMessage("§e/cc saveitem [name] §f§ §7Save the item in your hand.");
        player.sendMessage("§e/cc savelocation [name] §f§ §7Save your location.");
        player.sendMessage("");
        player.sendMessage("§7§m+---------------------------------------------------+");
    }
}
