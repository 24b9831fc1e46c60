/*
 * Listens to player and entity events to keep the manhunt state in step with the server. On join
 * it puts the new Player object in place of an older one with the same display name in the
 * speedrunner list and in every Hunter record, then gives the compass again; respawn also gives it
 * again. Deaths can end the game, either when the dragon dies while a speedrunner is in the End or
 * when no speedrunners are left, and hunters that tracked the dead player get a new target.
 * Right-clicking a compass registers the player as a Hunter and moves its target on through
 * updateTarget, which Tick then follows.
 */
package Plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

class Events implements Listener {

	/**
	 * When set, a speedrunner who dies during a manhunt is switched to spectator mode.
	 */
	boolean force;

	public Events(boolean force) {
		this.force = force;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		// Other code compares Player objects by identity, so a rejoining player's new object must
		// replace the old one; the old one is found by display name, and a hunter match found
		// later wins, leaving null when there is no match.
		Player player = null;
		for(Player speedrunner : Manhunt.speedrunners) {
			if(speedrunner.getDisplayName().equals(event.getPlayer().getDisplayName()))
				player = speedrunner;
		}
		for(Hunter hunter : Manhunt.hunters) {
			if(hunter.player.getDisplayName().equals(event.getPlayer().getDisplayName()))
				player = hunter.player;
		}
		for(int i = 0; i < Manhunt.speedrunners.size(); i++) {
			if(player == Manhunt.speedrunners.get(i))
				Manhunt.speedrunners.set(i, event.getPlayer());
		}
		for(Hunter hunter : Manhunt.hunters) {
			Hunter.Target target = hunter.getLocation(player);
			if(target != null)
				target.player = event.getPlayer();
			if(hunter.player == player)
				hunter.player = event.getPlayer();
			if(hunter.target == player)
				hunter.target = event.getPlayer();
		}
		// Binds each hunter with the joiner's display name to the new object and registers its
		// boss bar again for that player.
		for(int i = 0; i < Manhunt.hunters.size(); i++) {
			Hunter hunter = Manhunt.hunters.get(i);
			if(hunter.player.getDisplayName().equals(event.getPlayer().getDisplayName())) {
				if(hunter.bar != null)
					hunter.bar.removePlayer(hunter.player);
				hunter.player = event.getPlayer();
				if(hunter.bar != null)
					hunter.bar.addPlayer(hunter.player);
			}
		}
		// Takes tracking compasses away and gives one back in the same hand; haveCompass decides
		// whether the player still gets one.
		Manhunt.updateCompass(event.getPlayer());
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		Manhunt.updateCompass(event.getPlayer());
	}

	@EventHandler
	public void onItemPickup(EntityPickupItemEvent event) {
		// A tracking compass vanishes when a speedrunner picks it up, or when anyone does while no
		// game runs; the item entity is removed as well as the pickup cancelled, so it does not
		// stay on the ground.
		if(Manhunt.speedrunners.contains(event.getEntity()) || !Manhunt.started) {
			if(Manhunt.isHunter(event.getItem().getItemStack())) {
				event.getItem().remove();
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		if(Manhunt.started) {
			// Speedrunners win if the dragon dies while at least one of them is in the End; who
			// killed it is not checked.
			if(event.getEntityType() == EntityType.ENDER_DRAGON) {
				for(Player player : Manhunt.speedrunners) {
					if(player.getWorld().getEnvironment() == World.Environment.THE_END) {
						Manhunt.stop("&aSpeedrunners win!");
						break;
					}
				}
			}
		}
		if(event.getEntityType() != EntityType.PLAYER)
			return;
		// Tracking compasses are stripped from every player death's drops, during a game or not.
		Manhunt.clearCompass(event.getDrops());
		if(Manhunt.started) {
			if(Manhunt.speedrunners.contains(event.getEntity())) {
				Manhunt.speedrunners.remove(event.getEntity());
				if(force)
					((Player) event.getEntity()).setGameMode(GameMode.SPECTATOR);
				// With one speedrunner left, haveCompass refuses that player even in team mode,
				// because it needs more than one speedrunner, so their compasses are taken away.
				if(Manhunt.speedrunners.size() == 1) {
					for(Player player : Manhunt.speedrunners)
						Manhunt.clearCompass(player);
				}
				// Stopping empties Manhunt.hunters, so the retargeting loop below does nothing
				// after hunters win.
				if(Manhunt.speedrunners.size() == 0)
					Manhunt.stop("&aHunters win!");
				// The dead player is no longer a speedrunner, so when the speedrunner list is
				// used, indexOf returns -1 and updateTarget starts again from index 0.
				for(Hunter hunter : Manhunt.hunters) {
					if(hunter.target == event.getEntity())
						updateTarget(hunter);
				}
			}
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		if(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			// Compass use only counts during a game, for players allowed to hold a tracking
			// compass, or for anyone when compasses are not handed out at start.
			if(Manhunt.started && (Manhunt.haveCompass(event.getPlayer()) || !Manhunt.give)) {
				if(event.getItem() == null || event.getItem().getType() != Material.COMPASS)
					return;
				Hunter hunter = null;
				for(Hunter existing : Manhunt.hunters) {
					if(existing.player == event.getPlayer()) {
						hunter = existing;
						break;
					}
				}
				if(hunter == null) {
					hunter = new Hunter(event.getPlayer());
					Manhunt.hunters.add(hunter);
				}
				// The hand is read before the item is removed, so the tracking compass given back
				// goes into the same hand.
				boolean offHand = event.getPlayer().getInventory().getItemInOffHand().equals(event.getItem());
				event.getPlayer().getInventory().removeItem(event.getItem());
				Manhunt.giveCompass(event.getPlayer(), offHand);
				updateTarget(hunter);
			}
		}
	}

	/**
	 * Team mode lets non-speedrunners cycle through all online players; otherwise only
	 * speedrunners are used. The next target follows the current one with wrap-around, skipping
	 * the hunter once: in [A, B, C], target B gives C and target C gives A, and hunter A with
	 * target C gets B.
	 */
	static void updateTarget(Hunter hunter) {
		List<Player> list;
		if(Manhunt.team && !Manhunt.speedrunners.contains(hunter.player))
			list = new ArrayList<Player>(Bukkit.getOnlinePlayers());
		else
			list = Manhunt.speedrunners;
		int i = 0;
		if(hunter.target != null)
			i = (list.indexOf(hunter.target) + 1) % list.size();
		if(hunter.player == list.get(i))
			i = (i + 1) % list.size();
		hunter.target = list.get(i);
		// Resetting the bar makes Tick wait a full delay before it locates the new target.
		if(hunter.bar != null) {
			hunter.bar.setProgress(0);
			hunter.bar.setTitle(Translator.translate("Locating ") + hunter.target.getDisplayName());
		}
		Manhunt.sendMessage(hunter.player, "&aCompass is now locating &2%s&a.", hunter.target.getDisplayName());
	}
}
