/*
 * Registers the plugin's command and listener and gives other classes a shared access point to its
 * helpers. On enable it publishes the instance through a static field, writes default files when
 * they are absent, builds the text, title, utility and manager helpers, and then wires the event
 * handlers. Other classes reach these helpers through `Main.ins` and `Main.texts`, so those
 * classes work only after `onEnable` has run.
 */
package be.galribex.customcommands;

import be.galribex.customcommands.commands.CommandManager;
import be.galribex.customcommands.listeners.PlayerCommandPreProcess;
import be.galribex.customcommands.managers.ActionsManager;
import be.galribex.customcommands.managers.CustomCommandsManager;
import be.galribex.customcommands.utils.AutoUpdate;
import be.galribex.customcommands.utils.Database;
import be.galribex.customcommands.utils.Texts;
import be.galribex.customcommands.utils.Titles;
import be.galribex.customcommands.utils.Utils;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Static handle set at the start of `onEnable`. The command executor, the listener and the
	 * managers all read their helpers through it.
	 */
	public static Main ins;
	public static Texts texts;
	public Titles titles;
	public Utils utils;
	public CustomCommandsManager customCommandsManager;
	public ActionsManager actionsManager;
	
	@Override
	public void onEnable() {
		// Assigned before anything else, so any code that runs later in this method and reads
		// `Main.ins` sees this instance.
		ins = this;
		setupConfig();
		texts = new Texts();
		titles = new Titles();
		utils = new Utils();
		customCommandsManager = new CustomCommandsManager();
		actionsManager = new ActionsManager();
		// Runs after the managers exist, because the listener and the executor read
		// `customCommandsManager` and `actionsManager` on every call.
		setupEvents();
		AutoUpdate.registerTask();
		
		Bukkit.getServer().getConsoleSender().sendMessage("" + ChatColor.YELLOW + ChatColor.STRIKETHROUGH + "--------------------------------------------------");
		Bukkit.getServer().getConsoleSender().sendMessage("" + ChatColor.GREEN);
		Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "CustomCommands has been enabled !");
		Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Plugin created by ExampleDev.");
		Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Plugin version : " + ChatColor.AQUA + this.getDescription().getVersion() + ChatColor.GREEN + ".");
		Bukkit.getServer().getConsoleSender().sendMessage("" + ChatColor.GREEN);
		Bukkit.getServer().getConsoleSender().sendMessage("" + ChatColor.YELLOW + ChatColor.STRIKETHROUGH + "--------------------------------------------------");
	}
	
	private void setupConfig() {
		// Each default file is written only when it is missing, so a server's edited copy is kept
		// across restarts.
		if(!new File(this.getDataFolder(), "config.yml").exists()) {
			this.saveDefaultConfig();
		}
		if(!new File(this.getDataFolder(), "database.yml").exists()) {
			// Seeds an example item under the key `items.example`, so a `giveitem` action with the
			// item `example` has something to hand out on a fresh install.
			ItemStack item = new ItemStack(Material.WOOL, 1, (short) 0, (byte) 5);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName("\u00a7cExample item");
			item.setItemMeta(meta);
			Database.set("items.example", item);
			World world = Bukkit.getWorlds().get(0);
			// Puts the example location at x 0, z 0 in the first world, at the Y of the highest
			// block in that column.
			Location location = new Location(world, 0, world.getHighestBlockAt(0, 0).getLocation().getBlockY(), 0);
			Database.set("locations.example", location);
		}
	}
	
	private void setupEvents() {
		// The name must match a command declared for this plugin, because the executor is looked
		// up by that name.
		this.getCommand("customcommands").setExecutor(new CommandManager());
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerCommandPreProcess(), this);
	}
}
