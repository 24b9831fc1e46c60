// Stand-in for the Minecraft server's API.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftItemStack {
	/**
	 * Null throws here; CraftBukkit gives an empty stack for null or air.
	 */
	public static net.minecraft.server.v1_16_R3.ItemStack asNMSCopy(ItemStack stack) {
		net.minecraft.server.v1_16_R3.ItemStack copy = new net.minecraft.server.v1_16_R3.ItemStack(stack.getType(), stack.amount);
		copy.setTag(stack.getItemMeta().tag);
		return copy;
	}

	public static ItemStack asBukkitCopy(net.minecraft.server.v1_16_R3.ItemStack original) {
		ItemStack stack = new ItemStack(original.type, original.count);
		ItemMeta meta = stack.getItemMeta();
		meta.tag = original.getTag();
		stack.setItemMeta(meta);
		return stack;
	}
}
