/*
 * Accepts only non-empty ASCII alphanumeric strings, and turns & colour codes into Minecraft's §
 * codes.
 */
package be.galribex.customcommands.utils;

import org.bukkit.ChatColor;

public class	Utils
{
    public boolean	isAlphanumeric(String str)
    {
        return str.matches("[a-zA-Z0-9]+");
    }

    public String	coloreString(String str)
    {
        return ChatColor.translateAlternateColorCodes('&', str);
    }
}
