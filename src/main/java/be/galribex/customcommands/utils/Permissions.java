/*
 * Names the plugin's permission nodes as constants and checks whether a player holds one, using
 * Bukkit's own permission lookup.
 */
package be.galribex.customcommands.utils;

import org.bukkit.entity.Player;

public class	Permissions
{
    public static final String	SAVE_ITEM		= "customcommands.saveitem";
    public static final String	SAVE_LOCATION	= "customcommands.savelocation";
    public static final String	UPDATE			= "customcommands.update";

    public static boolean	has(Player player, String permission)
    {
        return player.hasPermission(permission);
    }
}
