// Stand-in for the Bukkit 1.12 API: a player's 36 slots, slot 0 being the main hand.
package org.bukkit.inventory;

import java.util.StringJoiner;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	public ItemStack getItemInMainHand() {
		return slots[0] == null ? new ItemStack(Material.AIR, 0) : slots[0];
	}

	// Each item goes into the first free slot.
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] == null) {
					slots[i] = item;
					break;
				}
			}
		}
	}

	@Override
	public String toString() {
		StringJoiner joiner = new StringJoiner(", ", "[", "]");
		for (int i = 0; i < slots.length; i++)
			if (slots[i] != null)
				joiner.add(i + ": " + slots[i]);
		return joiner.toString();
	}
}
