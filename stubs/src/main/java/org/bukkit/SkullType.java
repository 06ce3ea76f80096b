// Stand-in for the Bukkit 1.12 API: skull kinds, in the game's order (PLAYER is damage value 3).
package org.bukkit;

public enum SkullType {
	SKELETON, WITHER, ZOMBIE, PLAYER
}
