// Stand-in for the Minecraft server's API.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
	public PrintStream out;
	public List<Player> players = new ArrayList<Player>();
	public Map<String, World> worlds = new HashMap<String, World>();
	public List<BossBar> bars = new ArrayList<BossBar>();
	public List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();
	public List<Item> ground = new ArrayList<Item>();
	public long ticks;
	PluginManager pluginManager = new PluginManager();

	public Server(PrintStream out) {
		this.out = out;
		worlds.put("world", new World("world", World.Environment.NORMAL));
		worlds.put("world_nether", new World("world_nether", World.Environment.NETHER));
		worlds.put("world_the_end", new World("world_the_end", World.Environment.THE_END));
	}

	/**
	 * Color and style are ignored here, unlike Bukkit, whose bar shows both.
	 */
	public BossBar createBossBar(String title, BarColor color, BarStyle style) {
		BossBar bar = new BossBar(title);
		bars.add(bar);
		return bar;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void tick() {
		for(BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks)) {
			if(ticks >= task.next) {
				task.next = ticks + task.period;
				try {
					task.run();
				} catch(RuntimeException e) {
					out.println("Task error: " + e);
				}
			}
		}
		ticks++;
	}
}
