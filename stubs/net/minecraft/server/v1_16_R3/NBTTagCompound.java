// Stand-in for the Minecraft server's API.
package net.minecraft.server.v1_16_R3;

import java.util.Map;
import java.util.TreeMap;

public class NBTTagCompound {
	Map<String, Boolean> values = new TreeMap<String, Boolean>();

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(values.get(key));
	}

	public void setBoolean(String key, boolean value) {
		values.put(key, value);
	}

	public NBTTagCompound copy() {
		NBTTagCompound copy = new NBTTagCompound();
		copy.values.putAll(values);
		return copy;
	}

	/**
	 * Prints {key=true}, unlike the server's compound, which prints {key:1b}.
	 */
	@Override
	public String toString() {
		return values.toString();
	}
}
