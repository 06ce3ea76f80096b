// Stand-in for the Bukkit 1.12 API: the meta of a skull, with the player it shows.
package org.bukkit.inventory.meta;

import java.util.Map;

public class SkullMeta extends ItemMeta {
	public SkullMeta(Map<String, Object> values) {
		super(values);
	}

	public boolean setOwner(String owner) {
		values.put("skull-owner", owner);
		return true;
	}
}
