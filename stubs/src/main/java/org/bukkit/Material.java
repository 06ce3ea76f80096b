// Stand-in for the Bukkit 1.12 API: the materials that the plugin and the stand-in console's give use.
package org.bukkit;

public enum Material {
	AIR, STONE, DIAMOND, DIAMOND_SWORD, WOOL, SKULL_ITEM
}
