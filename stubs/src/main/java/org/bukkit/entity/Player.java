// Stand-in for the Bukkit 1.12 API: an online player of the stand-in server. What reaches the player is
// printed with its name; an op has every permission, any other player none.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private boolean op;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print(name, message);
	}

	public boolean hasPermission(String name) {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void updateInventory() {
		Bukkit.getServer().print(name, "inventory: " + inventory);
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		Bukkit.getServer().print(name, "teleported to " + location);
		return true;
	}

	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		Bukkit.getServer().print(name, "title: " + title + " / " + subtitle + " (" + fadeIn + ", " + stay + ", " + fadeOut + ")");
	}
}
