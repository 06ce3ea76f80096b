// Stand-in for the Bukkit 1.12 API: a place in a world, stored in YAML as its world's name and coordinates.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

public class Location implements ConfigurationSerializable {
	private final World world;
	private final double x, y, z;
	private final float yaw, pitch;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("world", world.getName());
		map.put("x", x);
		map.put("y", y);
		map.put("z", z);
		map.put("yaw", yaw);
		map.put("pitch", pitch);
		return map;
	}

	public static Location deserialize(Map<String, Object> map) {
		World found = null;
		for (World world : Bukkit.getWorlds())
			if (world.getName().equals(map.get("world")))
				found = world;
		return new Location(found, number(map, "x").doubleValue(), number(map, "y").doubleValue(), number(map, "z").doubleValue(),
				number(map, "yaw").floatValue(), number(map, "pitch").floatValue());
	}

	private static Number number(Map<String, Object> map, String key) {
		return (Number) map.get(key);
	}

	/**
	 * Bukkit's Location prints every field as Location{world=...,x=...}; this one gives only the
	 * world's name, or ? without a world, then x, y, z.
	 */
	@Override
	public String toString() {
		return (world == null ? "?" : world.getName()) + " " + x + ", " + y + ", " + z;
	}
}
