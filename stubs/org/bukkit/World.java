// Stand-in for the Minecraft server's API.
package org.bukkit;

public class World {
	String name;
	Environment environment;

	public World(String name, Environment environment) {
		this.name = name;
		this.environment = environment;
	}

	public Environment getEnvironment() {
		return environment;
	}

	/**
	 * Prints only the name, unlike CraftWorld{name=...}.
	 */
	@Override
	public String toString() {
		return name;
	}

	public enum Environment {
		NORMAL, NETHER, THE_END
	}
}
