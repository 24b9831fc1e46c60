// Stand-in for the Minecraft server's API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	public int amount;
	Material type;
	ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
		meta = type == Material.COMPASS ? new CompassMeta() : new ItemMeta();
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
	}

	public boolean isSimilar(ItemStack stack) {
		return stack != null && type == stack.type && meta.toString().equals(stack.meta.toString());
	}

	/**
	 * Prints TYPE xN then the meta, unlike Bukkit's ItemStack{TYPE x N, ...} form.
	 */
	@Override
	public String toString() {
		return type + " x" + amount + meta;
	}
}
