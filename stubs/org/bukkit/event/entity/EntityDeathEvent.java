// Stand-in for the Minecraft server's API.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class EntityDeathEvent {
	Player entity;
	EntityType type;
	List<ItemStack> drops;

	/**
	 * The entity is null for any that is not a player.
	 */
	public EntityDeathEvent(Player entity, EntityType type, List<ItemStack> drops) {
		this.entity = entity;
		this.type = type;
		this.drops = drops;
	}

	public Player getEntity() {
		return entity;
	}

	public EntityType getEntityType() {
		return type;
	}

	public List<ItemStack> getDrops() {
		return drops;
	}
}
