/*
 * Reads custom command definitions from the config's "commands" section, each keyed by an id.
 * getId and isCommand match typed text against each entry's "command" string; the other getters
 * take that id and read optional settings under it, each with its own fallback.
 */
package be.galribex.ccmd.managers;

import be.galribex.ccmd.Main;

import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.file.FileConfiguration;

public class CustomCommandsManager {

    /**
     * Expects a "commands" section in which every entry is a section; one without a "command" string never matches.
     * Returns the key of the first match, or null if none matches.
     */
    public String getId(String command) {
        for(Map.Entry<String, Object> entry : Main.i.getConfig().getConfigurationSection("commands").getValues(false).entrySet()) {
            MemorySection section = (MemorySection) entry.getValue();

            String cmd = section.getString("command");
            if(command.equals(cmd)) {
                return section.getName();
            }
        }
        return null;
    }

    public String getPermission(String id) {
        if(Main.i.getConfig().contains("commands."+id+".permission")) {
            return Main.i.getConfig().getString("commands."+id+".permission");
        }
        // A marker string returned when no permission node is set for the id.
        return "NO_PERMISSION";
    }

    public String getPermissionMessage(String id) {
        if(Main.i.getConfig().contains("commands."+id+".permission-message")) {
            return Main.i.getConfig().getString("commands."+id+".permission-message");
        }
        return "&cYou don't have the permission to do that !";
    }

    public List<String> getArgs(String id) {
        if(Main.i.getConfig().contains("commands."+id+".args")) {
            return Main.i.getConfig().getStringList("commands."+id+".args");
        }
        // Null rather than an empty list when no args key exists, so callers must check for it.
        return null;
    }

    public boolean isCommand(String command) {
        FileConfiguration config = Main.i.getConfig();
        ConfigurationSection commands = config.getConfigurationSection("commands");
        // Unlike getId, this answers false when the commands section is absent, and reads each
        // command by path, so an entry without one gives null and no match.
        if(commands == null)
            return false;
        for(String key : commands.getKeys(false)) {
            String value = commands.getString(key+".command");
            if(command.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
