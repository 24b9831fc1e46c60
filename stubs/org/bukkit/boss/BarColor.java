// Stand-in for the Minecraft server's API.
package org.bukkit.boss;

public enum BarColor {
	PURPLE
}
