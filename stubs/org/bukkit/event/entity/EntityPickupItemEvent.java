// Stand-in for the Minecraft server's API.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class EntityPickupItemEvent {
	Player entity;
	Item item;
	public boolean cancelled;

	public EntityPickupItemEvent(Player entity, Item item) {
		this.entity = entity;
		this.item = item;
	}

	public Player getEntity() {
		return entity;
	}

	public Item getItem() {
		return item;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
