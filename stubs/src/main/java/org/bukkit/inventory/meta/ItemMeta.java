// Stand-in for the Bukkit 1.12 API: an item's display name, lore and flags, held as they are stored.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements ConfigurationSerializable {
	protected final Map<String, Object> values;

	public ItemMeta(Map<String, Object> values) {
		this.values = new LinkedHashMap<>(values);
	}

	public void setDisplayName(String name) {
		// A null name stays stored as a value here, while Bukkit drops the name.
		values.put("display-name", name);
	}

	public void setLore(List<String> lore) {
		// A null lore throws here; Bukkit removes the lore.
		values.put("lore", new ArrayList<>(lore));
	}

	@SuppressWarnings("unchecked")
	public void addItemFlags(ItemFlag... itemFlags) {
		List<String> flags = new ArrayList<>((List<String>) values.getOrDefault("ItemFlags", new ArrayList<String>()));
		for (ItemFlag flag : itemFlags)
			if (!flags.contains(flag.name()))
				flags.add(flag.name());
		values.put("ItemFlags", flags);
	}

	public Map<String, Object> serialize() {
		return new LinkedHashMap<>(values);
	}
}
