// Stand-in for the Bukkit 1.12 API: a stack of items with its type, amount, damage (the data value) and
// meta, stored in YAML in that form.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements ConfigurationSerializable {
	private final Material type;
	private int amount;
	private final short damage;
	private Map<String, Object> meta = new LinkedHashMap<>();

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this(type, amount, damage, null);
	}

	public ItemStack(Material type, int amount, short damage, Byte data) {
		this.type = type;
		this.amount = amount;
		this.damage = data == null ? damage : data;
	}

	public Material getType() {
		return type;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	// A copy: what is changed on it counts once it is set back.
	public ItemMeta getItemMeta() {
		// Air also gets a meta here; Bukkit gives null for air.
		return type == Material.SKULL_ITEM ? new SkullMeta(meta) : new ItemMeta(meta);
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		// A null meta throws here, and every meta is taken; Bukkit clears the meta on null and
		// returns false for a meta that does not fit the type.
		meta = itemMeta.serialize();
		return true;
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("type", type.name());
		if (amount != 1)
			map.put("amount", amount);
		if (damage != 0)
			map.put("damage", (int) damage);
		if (!meta.isEmpty())
			map.put("meta", meta);
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> map) {
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.getOrDefault("amount", 1),
				((Integer) map.getOrDefault("damage", 0)).shortValue());
		if (map.containsKey("meta"))
			item.meta = new LinkedHashMap<>((Map<String, Object>) map.get("meta"));
		return item;
	}

	@Override
	public String toString() {
		return serialize().toString();
	}
}
