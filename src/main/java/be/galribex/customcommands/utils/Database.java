/*
 * Stores key-value data in database.yml inside the plugin's data folder. Every method reloads the
 * file from disk, so no state is held in memory. Each set() is a full load, change and save, which
 * means two set calls in a row cost two file rewrites. Reads always see the latest saved file.
 */
package be.galribex.customcommands.utils;

import be.galribex.customcommands.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class	Database
{
    public static void	set(String path, Object value)
    {
        // Each call builds a fresh configuration, so a change made elsewhere is only seen after it
        // is saved.
        FileConfiguration	database = YamlConfiguration.loadConfiguration(new File(Main.ins.getDataFolder(), "database.yml"));
        database.set(path, value);
        try
        {
            database.save(new File(Main.ins.getDataFolder(), "database.yml"));
        }
        catch (IOException e) { throw new RuntimeException(e); }
    }

    public static boolean	contains(String path)
    {
        FileConfiguration	database = YamlConfiguration.loadConfiguration(new File(Main.ins.getDataFolder(), "database.yml"));
        return database.contains(path);
    }

    public static Object	get(String path)
    {
        FileConfiguration	database = YamlConfiguration.loadConfiguration(new File(Main.ins.getDataFolder(), "database.yml"));
        return database.get(path);
    }

    public static int		getInt(String path)
    {
        FileConfiguration	database = YamlConfiguration.loadConfiguration(new File(Main.ins.getDataFolder(), "database.yml"));
        // Missing or non-numeric paths give 0, following FileConfiguration's defaults; the other
        // primitive getters behave the same way.
        return database.getInt(path);
    }

    public static double	getDouble(String path)
    {
        FileConfiguration	database = YamlConfiguration.loadConfiguration(new File(Main.ins.getDataFolder(), "database.yml"));
        return database.getDouble(path);
    }

    public static long		getLong(String path)
    {
        FileConfiguration	database = YamlConfiguration.loadConfiguration(new File(Main.ins.getDataFolder(), "database.yml"));
        return database.getLong(path);
    }

    public static String	getString(String path)
    {
        FileConfiguration	database = YamlConfiguration.loadConfiguration(new File(Main.ins.getDataFolder(), "database.yml"));
        String	value = database.getString(path);
        // Converts '&' colour codes, so "&aHi" becomes "§aHi"; a missing path stays null instead
        // of throwing.
        return value == null ? null : ChatColor.translateAlternateColorCodes('&', value);
    }

    public static boolean	getBoolean(String path)
    {
        FileConfiguration	database = YamlConfiguration.loadConfiguration(new File(Main.ins.getDataFolder(), "database.yml"));
        return database.getBoolean(path);
    }
}
