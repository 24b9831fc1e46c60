// Stand-in for the Minecraft server's API.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory {
	public static final int OFF_HAND = 36;
	/**
	 * Slots 0 to 35, the first nine the hotbar, then the off hand; null where empty.
	 */
	public ItemStack[] slots = new ItemStack[OFF_HAND + 1];
	public int held;

	public void clear() {
		Arrays.fill(slots, null);
	}

	/**
	 * Never merges into similar stacks and silently drops what doesn't fit, unlike Bukkit.
	 */
	public void addItem(ItemStack... items) {
		for(ItemStack item : items) {
			for(int i = 0; i < OFF_HAND; i++) {
				if(slots[i] == null) {
					slots[i] = item;
					break;
				}
			}
		}
	}

	/**
	 * Takes each stack's amount from the similar stacks, wherever they are.
	 */
	public void removeItem(ItemStack... items) {
		for(ItemStack item : items) {
			int left = item.amount;
			for(int i = 0; i < slots.length && left > 0; i++) {
				if(item.isSimilar(slots[i])) {
					int taken = Math.min(left, slots[i].amount);
					left -= taken;
					slots[i].amount -= taken;
					if(slots[i].amount == 0)
						slots[i] = null;
				}
			}
		}
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public ItemStack getItemInMainHand() {
		return slots[held] == null ? new ItemStack(Material.AIR, 0) : slots[held];
	}

	public ItemStack getItemInOffHand() {
		return slots[OFF_HAND] == null ? new ItemStack(Material.AIR, 0) : slots[OFF_HAND];
	}

	public void setItemInOffHand(ItemStack item) {
		slots[OFF_HAND] = item;
	}
}
