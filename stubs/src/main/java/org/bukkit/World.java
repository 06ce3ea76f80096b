// Stand-in for the Bukkit 1.12 API: the stand-in server's one flat world.
package org.bukkit;

import org.bukkit.block.Block;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	// The ground is four layers, y 0 to 3, everywhere: the highest block is the air above them.
	public Block getHighestBlockAt(int x, int z) {
		return new Block(new Location(this, x, 4, z));
	}
}
