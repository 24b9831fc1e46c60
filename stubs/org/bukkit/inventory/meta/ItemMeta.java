// Stand-in for the Minecraft server's API.
package org.bukkit.inventory.meta;

import net.minecraft.server.v1_16_R3.NBTTagCompound;

public class ItemMeta implements Cloneable {
	/**
	 * The item's NBT tag, which travels with its meta.
	 */
	public NBTTagCompound tag;

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta meta = (ItemMeta) super.clone();
			if(tag != null)
				meta.tag = tag.copy();
			return meta;
		} catch(CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		return tag == null ? "" : " " + tag;
	}
}
