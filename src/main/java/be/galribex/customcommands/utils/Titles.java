/*
 * Shows a player a title and subtitle with the given fade and hold times.
 */
package be.galribex.customcommands.utils;

import org.bukkit.entity.Player;

public class	Titles
{
    public void	sendTitle(Player player, String title, String subtitle, int fadeIn, int duration, int fadeOut)
    {
        player.sendTitle(title, subtitle, fadeIn, duration, fadeOut);
    }
}
