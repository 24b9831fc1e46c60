// Stand-in for the Minecraft server's API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public class Bukkit {
	public static Server server;

	public static Collection<Player> getOnlinePlayers() {
		return server.players;
	}

	/**
	 * Prints to the console only, unlike Bukkit, which also messages each player.
	 */
	public static void broadcastMessage(String message) {
		server.out.println(message);
	}
}
