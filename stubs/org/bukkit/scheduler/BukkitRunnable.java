// Stand-in for the Minecraft server's API.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	public long next, period;

	/**
	 * No already-scheduled check, unlike Bukkit.
	 */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		next = plugin.getServer().ticks + delay;
		this.period = period;
		plugin.getServer().tasks.add(this);
	}
}
