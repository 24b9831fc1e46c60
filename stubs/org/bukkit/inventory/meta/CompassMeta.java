// Stand-in for the Minecraft server's API.
package org.bukkit.inventory.meta;

import org.bukkit.Location;

/**
 * Records lodestone settings only; Bukkit's CompassMeta is an interface.
 */
public class CompassMeta extends ItemMeta {
	Location lodestone;
	boolean tracked;

	public void setLodestone(Location lodestone) {
		this.lodestone = lodestone;
	}

	public void setLodestoneTracked(boolean tracked) {
		this.tracked = tracked;
	}

	@Override
	public String toString() {
		return super.toString() + (lodestone == null ? "" : " lodestone " + lodestone) + (tracked ? " tracked" : "");
	}
}
