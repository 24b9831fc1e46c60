/*
 * Plugin entry point and holder of the static game state. onEnable reads the config, registers
 * Commands and Events with their settings and starts Tick every server tick. The other classes
 * read and write the speedrunners and hunters lists and the started, team and give flags directly.
 * Tracking compasses are plain compasses marked with a hunter NBT boolean; isHunter recognises
 * them, giveCompass and clearCompass add and remove them, and stop clears all game state.
 */
package Plugin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Manhunt extends JavaPlugin implements Listener {

	static List<Player> speedrunners = new ArrayList<Player>();
	static List<Hunter> hunters = new ArrayList<Hunter>();
	/**
	 * team lets non-speedrunners track any online player and lets speedrunners hold compasses
	 * while more than one remains; give hands out compasses when a game starts.
	 */
	static boolean started = false, team, give;

	@Override
	public void onEnable() {
		saveDefaultConfig();
		Translator.setLanguage(getConfig().getString("language"));

		double delay = getConfig().getDouble("compass-delay");
		boolean hold = getConfig().getBoolean("hold-compass-to-track");
		team = getConfig().getBoolean("team-tracking");
		boolean spectator = getConfig().getBoolean("force-spectator");
		give = getConfig().getBoolean("on-start.give-compass");
		boolean heal = getConfig().getBoolean("on-start.heal");
		boolean feed = getConfig().getBoolean("on-start.feed");
		boolean clear = getConfig().getBoolean("on-start.clear");

		getCommand("manhunt").setExecutor(new Commands(heal, feed, clear));
		getServer().getPluginManager().registerEvents(new Events(spectator), this);

		Tick tick = new Tick(getServer(), delay, hold);
		// Runs from the first tick and then every tick; Tick returns at once while no game is
		// running.
		tick.runTaskTimer(this, 0, 1);
	}

	@Override
	public void onDisable() {
		// Ends any running game when the plugin shuts down.
		stop("");
	}

	static void sendMessage(String message, Object... args) {
		Bukkit.broadcastMessage(Translator.translate(message, args));
	}

	static void sendMessage(Player player, String message, Object... args) {
		player.sendMessage(Translator.translate(message, args));
	}

	static void sendMessage(CommandSender sender, String message, Object... args) {
		sender.sendMessage(Translator.translate(message, args));
	}

	static boolean haveCompass(Player player) {
		// && binds tighter than ||, so this refuses everyone while stopped, and refuses a
		// speedrunner when team is off or at most one speedrunner remains; with team on and two
		// speedrunners, both may hold one.
		if(!started || speedrunners.contains(player) && (!team || speedrunners.size() <= 1))
			return false;
		return true;
	}

	static boolean isHunter(ItemStack itemStack) {
		if(itemStack == null || itemStack.getType() != Material.COMPASS)
			return false;
		// Reads the NBT tag from a server-level copy of the stack.
		net.minecraft.server.v1_16_R3.ItemStack stack = CraftItemStack.asNMSCopy(itemStack);
		if(stack.hasTag() && stack.getTag().getBoolean("hunter"))
			return true;
		return false;
	}

	static void giveCompass(Player player, boolean offHand, int amount) {
		if(!haveCompass(player))
			return;
		// tracking compasses are marked with a "hunter" NBT flag
		net.minecraft.server.v1_16_R3.ItemStack nmsStack = CraftItemStack
				.asNMSCopy(new ItemStack(Material.COMPASS, amount));
		// Keeps any tag the new stack already has and only adds the hunter flag.
		NBTTagCompound compound = nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();
		compound.setBoolean("hunter", true);
		nmsStack.setTag(compound);
		ItemStack stack = CraftItemStack.asBukkitCopy(nmsStack);
		CompassMeta itemMeta = (CompassMeta) stack.getItemMeta();
		itemMeta.setLodestoneTracked(true);
		stack.setItemMeta(itemMeta);
		// The off hand's current item is replaced; otherwise the compass goes into the first free
		// place.
		if(offHand)
			player.getInventory().setItemInOffHand(stack);
		else
			player.getInventory().addItem(stack);
	}

	static void giveCompass(Player player) {
		giveCompass(player, false, 1);
	}

	static void giveCompass(Player player, boolean offHand) {
		giveCompass(player, offHand, 1);
	}

	static boolean clearCompass(Player player) {
		boolean offHand = false;
		if(player == null)
			return offHand;
		// Contents are read again on each pass, and after a removal the index steps back so the
		// same slot is checked again.
		for(int i = 0; i < player.getInventory().getContents().length; i++) {
			ItemStack stack = player.getInventory().getContents()[i];
			if(isHunter(stack)) {
				// Compared by value, as the inventory hands out copies; returns whether a tracking
				// compass was in the off hand so updateCompass can put it back there.
				if(player.getInventory().getItemInOffHand().equals(stack))
					offHand = true;
				player.getInventory().removeItem(stack);
				i--;
			}
		}
		return offHand;
	}

	static void clearCompass(List<ItemStack> drops) {
		if(drops == null)
			return;
		for(int i = 0; i < drops.size(); i++) {
			if(isHunter(drops.get(i))) {
				drops.remove(drops.get(i));
				// Steps back because the removal shifts the later drops one place left.
				i--;
			}
		}
	}

	static void updateCompass(Player player) {
		// Clearing first and passing its result on keeps the new compass in the hand the old one
		// was in.
		giveCompass(player, clearCompass(player));
	}

	static void stop(String message) {
		// Cleared first, so haveCompass refuses everyone from here on and Tick stops working.
		started = false;
		for(Player player : Bukkit.getOnlinePlayers())
			clearCompass(player);
		// the index stays in place because the current hunter is removed each pass
		for(int i = 0; i < hunters.size(); i++) {
			// Hidden so the removed hunters no longer see their bars.
			if(hunters.get(i).bar != null)
				hunters.get(i).bar.setVisible(false);
			hunters.remove(hunters.get(i--));
		}
		sendMessage(message);
	}
}
