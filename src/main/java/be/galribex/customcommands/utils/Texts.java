/*
 * Holds the plugin's chat messages and helpers that read text from config.yml. The fixed messages
 * all begin with the same "CustomCommands" prefix. showHelp sends a fixed list of command lines to
 * one player.
 */
package be.galribex.customcommands.utils;

import be.galribex.customcommands.Main;

import java.util.List;

import org.bukkit.entity.Player;

public class		Texts
{
	public String	getColoredString(String path)
	{
		return Main.ins.getConfig().getString(path).replace("&", "&");
	}

	public List<String>	getColoredStringList(String path)
	{
		// The list returned by the config is changed in place and then returned.
		List<String>	list = Main.ins.getConfig().getStringList(path);

		int				i = 0;
		// set() inside a for-each is allowed here because it replaces elements without changing
		// the list's size.
		for (String str : list)
			list.set(i++, str.replace("&", "&"));

		return list;
	}

	/**
	 * Every message field below starts with this same text written out in full, so a change to it
	 * must be copied into each one.
	 */
	public final String	PREFIX						= "&6&lCustomCommands &f& ";

	public final String	error_console				= "&6&lCustomCommands &f& &cYou must be a player to perform this command !";
	public final String	error_invalid_command		= "&6&lCustomCommands &f& &cInvalid arguments !";
	public final String	error_permission			= "&6&lCustomCommands &f& &cYou don't have the permission to do that !";
	public final String	error_item					= "&6&lCustomCommands &f& &cIt's impossible to save the item in your hand !";
	/**
	 * The literal token [NAME] is left in the text for the caller to replace.
	 */
	public final String	error_alphanumeric			= "&6&lCustomCommands &f& &4[NAME] &cisn't alphanumeric !";

	public final String	item_saved					= "&6&lCustomCommands &f& &7The item &e[NAME] &7was successfully saved !";
	public final String	location_saved				= "&6&lCustomCommands &f& &7The location &e[NAME] &7was successfully saved !";

	/**
	 * The lines are sent exactly as written, with no colour-code translation in this method.
	 */
	public void		showHelp(Player player)
	{
		player.sendMessage("&7&m+---------------------------------------------------+");
		player.sendMessage("");
		player.sendMessage("&6&lCustomCommands");
		player.sendMessage("");
		player.sendMessage("&e/cc &f& &7Show the help.");
		player.sendMessage("&e/cc saveitem [name] &f& &7Save the item in your hand.");
		player.sendMessage("&e/cc savelocation [name] &f& &7Save your location.");
		player.sendMessage("");
		player.sendMessage("&7&m+---------------------------------------------------+");
	}
}
