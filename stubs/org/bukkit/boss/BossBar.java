// Stand-in for the Minecraft server's API.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {
	public List<Player> players = new ArrayList<Player>();
	String title;
	double progress = 1;
	boolean visible = true;

	public BossBar(String title) {
		this.title = title;
	}

	/**
	 * A player added twice is listed twice here, unlike Bukkit, whose bar keeps each player once.
	 */
	public void addPlayer(Player player) {
		players.add(player);
	}

	public void removePlayer(Player player) {
		players.remove(player);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getProgress() {
		return progress;
	}

	public void setProgress(double progress) {
		if(progress < 0 || progress > 1)
			throw new IllegalArgumentException("Progress must be between 0.0 and 1.0");
		this.progress = progress;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public String toString() {
		return title + " " + progress + (visible ? " visible" : " hidden");
	}
}
