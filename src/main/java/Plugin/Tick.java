/*
 * Runs every server tick during a game and points each hunter's compass at its target. With a
 * nonzero delay a boss bar fills over delay seconds and the target is located when it is full;
 * with zero delay the target is located every tick. The hold setting limits tracking to hunters
 * holding a compass in either hand. Each pass then copies the player's compass target into every
 * tracking compass as its lodestone.
 */
package Plugin;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.scheduler.BukkitRunnable;

class Tick extends BukkitRunnable {

	Server server;
	double delay;
	boolean hold;

	public Tick(Server server, double delay, boolean hold) {
		this.server = server;
		this.delay = delay;
		this.hold = hold;
	}

	@Override
	public void run() {
		if(!Manhunt.started)
			return;
		for(Hunter hunter : Manhunt.hunters) {
			if(delay != 0) {
				// The bar is created on the hunter's first tick and shows its current target.
				if(hunter.bar == null) {
					hunter.bar = server.createBossBar(Translator.translate("Locating ") + hunter.target.getDisplayName(),
							BarColor.PURPLE, BarStyle.SOLID);
					hunter.bar.addPlayer(hunter.player);
				}
				// When the hunter is not holding a compass, the bar is reset and hidden, and
				// continue also skips the lodestone update.
				if(hold && hunter.player.getInventory().getItemInMainHand().getType() != Material.COMPASS
						&& hunter.player.getInventory().getItemInOffHand().getType() != Material.COMPASS) {
					hunter.bar.setProgress(0);
					hunter.bar.setVisible(false);
					continue;
				} else {
					if(!hunter.bar.isVisible())
						hunter.bar.setVisible(true);
					// A bar filled on an earlier tick triggers the locate, then filling starts
					// again.
					if(hunter.bar.getProgress() == 1) {
						hunter.bar.setProgress(0);
						locate(hunter);
					}
					// Adds 0.05/delay per tick, that is delay seconds at 20 ticks per second;
					// delay 2 adds 0.025 per tick and fills in 40 ticks, and progress is capped at
					// 1.
					if(hunter.bar.getProgress() + 0.05 / delay < 1)
						hunter.bar.setProgress(hunter.bar.getProgress() + 0.05 / delay);
					else
						hunter.bar.setProgress(1);
				}
			} else if(!hold || hunter.player.getInventory().getItemInMainHand().getType() == Material.COMPASS
					|| hunter.player.getInventory().getItemInOffHand().getType() == Material.COMPASS) {
				locate(hunter);
			}
			// Keeps every tracking compass in the inventory pointing at the player's compass
			// target.
			for(int i = 0; i < hunter.player.getInventory().getContents().length; i++) {
				ItemStack stack = hunter.player.getInventory().getContents()[i];
				if(Manhunt.isHunter(stack)) {
					CompassMeta itemMeta = (CompassMeta) stack.getItemMeta();
					itemMeta.setLodestone(hunter.player.getCompassTarget());
					stack.setItemMeta(itemMeta);
				}
			}
		}
	}

	/**
	 * Creates the target's record on first use and stores a location only when target and hunter
	 * share a world; otherwise the compass keeps pointing at the last location seen.
	 */
	void locate(Hunter hunter) {
		Hunter.Target target = hunter.getTargetLocation();
		if(target == null) {
			target = new Hunter.Target(hunter.target);
			hunter.locations.add(target);
		}
		if(hunter.target.getWorld() == hunter.player.getWorld())
			target.last = hunter.target.getLocation();
		if(target.last != null)
			hunter.player.setCompassTarget(target.last);
	}
}
