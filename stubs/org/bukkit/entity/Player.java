// Stand-in for the Minecraft server's API.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	public String name;
	public Location location, compassTarget;
	public PlayerInventory inventory = new PlayerInventory();
	public double health = 20;
	public int food = 20;
	public float saturation = 5;
	public GameMode gameMode = GameMode.SURVIVAL;

	public Player(String name, Location spawn) {
		this.name = name;
		location = compassTarget = spawn;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.server.out.println(name + " > " + message);
	}

	/**
	 * Any value is kept here, unlike Bukkit, which throws for health below 0 or above the maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public void setFoodLevel(int food) {
		this.food = food;
	}

	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public World getWorld() {
		return location.world;
	}

	public Location getLocation() {
		return location;
	}

	public Location getCompassTarget() {
		return compassTarget;
	}

	public void setCompassTarget(Location compassTarget) {
		this.compassTarget = compassTarget;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
