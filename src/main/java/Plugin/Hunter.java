/*
 * Holds one hunter's tracking state: the compass holder, its current target, the last known
 * location of each player it has tracked, and a boss bar that Tick creates.
 */
package Plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

class Hunter {
	public Player player, target;
	public List<Target> locations = new ArrayList<Target>();
	public BossBar bar;

	public Hunter(Player player) {
		this.player = player;
	}

	/**
	 * Compares by identity and returns null for a player never located yet.
	 */
	public Target getLocation(Player player) {
		for(Target target : locations) {
			if(target.player == player)
				return target;
		}
		return null;
	}

	public Target getTargetLocation() {
		return getLocation(target);
	}

	static class Target {
		public Player player;
		public Location last;

		public Target(Player player) {
			this.player = player;
		}
	}
}
