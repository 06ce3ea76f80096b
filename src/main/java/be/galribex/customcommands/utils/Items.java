/*
 * Builds single-count ItemStacks for display, each with a name and optional lore. Every builder
 * also turns on all ItemFlag values so that the extra tooltip details are hidden. The methods are
 * instance methods, so callers need an Items object.
 */
package be.galribex.customcommands.utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class	Items
{
    public ItemStack	createItem(Material material, int data, String displayname)
    {
        // The int data is cast to byte, so values outside -128..127 wrap around, for example 200
        // becomes -56.
        ItemStack	item = new ItemStack(material, 1, (short) 0, (byte) data);
        ItemMeta	meta = item.getItemMeta();

        meta.setDisplayName(displayname);
        // Adding every flag keeps the tooltip down to the name and lore.
        for (ItemFlag ifl : ItemFlag.values())
            meta.addItemFlags(ifl);
        item.setItemMeta(meta);

        return item;
    }

    public ItemStack	createItem(Material material, int data, String name, List<String> lore)
    {
        ItemStack	item = new ItemStack(material, 1, (short) 0, (byte) data);
        ItemMeta	meta = item.getItemMeta();

        meta.setDisplayName(name);
        meta.setLore(lore);
        for (ItemFlag ifl : ItemFlag.values())
            meta.addItemFlags(ifl);
        item.setItemMeta(meta);

        return item;
    }

    public ItemStack	createSkullItem(String owner, String name)
    {
        // The durability is set to the PLAYER skull type's ordinal so the item is a player head.
        // The SkullMeta cast below depends on this being SKULL_ITEM.
        ItemStack	item = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
        SkullMeta	meta = (SkullMeta) item.getItemMeta();

        // The owner is given by player name, and that name picks the head's skin.
        meta.setOwner(owner);
        meta.setDisplayName(name);

        for (ItemFlag ifl : ItemFlag.values())
            meta.addItemFlags(ifl);
        item.setItemMeta(meta);

        return item;
    }

    public ItemStack	createSkullItem(String owner, String name, List<String> lore)
    {
        ItemStack	item = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
        SkullMeta	meta = (SkullMeta) item.getItemMeta();

        meta.setOwner(owner);
        meta.setDisplayName(name);
        meta.setLore(lore);

        for (ItemFlag ifl : ItemFlag.values())
            meta.addItemFlags(ifl);
        item.setItemMeta(meta);

        return item;
    }
}
