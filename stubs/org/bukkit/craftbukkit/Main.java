// Stand-in for the Minecraft server: a console that loads the plug-in and plays the server's part.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.boss.BossBar;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Main {
	static Server server;
	static JavaPlugin plugin;
	static PluginManager events;
	static Map<String, Player> offline;
	static Location spawn;

	/**
	 * Takes the server folder as its only, optional argument, unlike CraftBukkit's launcher, which
	 * parses named options.
	 */
	public static void main(String[] args) throws Exception {
		run(new File(args.length > 0 ? args[0] : "."), new BufferedReader(new InputStreamReader(System.in, "UTF-8")),
				new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
	}

	// Loads the plug-in by plugin.yml, enables it, runs one action a line, then disables it.
	public static void run(File folder, BufferedReader in, PrintStream out) throws Exception {
		server = Bukkit.server = new Server(out);
		events = server.getPluginManager();
		offline = new HashMap<String, Player>();
		spawn = new Location(server.worlds.get("world"), 0, 64, 0);
		Map<?, ?> description;
		try(InputStream stream = Main.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(stream);
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
		for(Object name : ((Map<?, ?>) description.get("commands")).keySet())
			plugin.commands.put((String) name, new PluginCommand());
		// Only onEnable is called here; a real server calls onLoad first when it loads the
		// plug-in.
		plugin.onEnable();
		String line;
		while((line = in.readLine()) != null && !line.equals("stop")) {
			try {
				action(line);
			} catch(IllegalArgumentException | IndexOutOfBoundsException e) {
				out.println("Usage: join|quit NAME | [tab] NAME /COMMAND ARGS | NAME use|swap|slot N|give MATERIAL [N]|hurt N|drop"
						+ "|pickup|tp WORLD X Y Z|die|respawn|info | dragon | tick [N] | stop");
			} catch(RuntimeException e) {
				out.println("Error: " + e + " caused by " + e.getCause());
			}
		}
		plugin.onDisable();
	}

	static void action(String line) {
		String[] words = line.split(" ", -1);
		if(words[0].equals("join") && words.length == 2 && find(words[1]) == null) {
			Player player = new Player(words[1], spawn);
			Player before = offline.remove(words[1]);
			if(before != null) {
				player.location = before.location;
				player.inventory = before.inventory;
			}
			server.players.add(player);
			events.callEvent(new PlayerJoinEvent(player));
		} else if(words[0].equals("quit") && words.length == 2) {
			// Quitting fires no event here, unlike the server, which fires PlayerQuitEvent.
			Player player = player(words[1]);
			server.players.remove(player);
			offline.put(player.name, player);
		} else if(words[0].equals("dragon") && words.length == 1) {
			// The dragon's death carries a null entity here, unlike the server, whose event
			// carries the dragon itself.
			events.callEvent(new EntityDeathEvent(null, EntityType.ENDER_DRAGON, new ArrayList<ItemStack>()));
		} else if(words[0].equals("tick") && words.length <= 2) {
			// Ticks pass only on these lines, unlike a server, which ticks by itself twenty times
			// a second.
			for(int n = words.length > 1 ? number(words[1], 0, Integer.MAX_VALUE) : 1; n > 0; n--)
				server.tick();
		} else if(words[0].equals("tab") && words.length > 3) {
			Player player = player(words[1]);
			PluginCommand command = command(words[2]);
			if(command.executor instanceof TabCompleter)
				server.out.println(((TabCompleter) command.executor).onTabComplete(player, command, words[2].substring(1),
						Arrays.copyOfRange(words, 3, words.length)));
		} else if(words[1].startsWith("/")) {
			Player player = player(words[0]);
			PluginCommand command = command(words[1]);
			// Like a server, the words are split without the empty ones at the end.
			String[] typed = line.split(" ");
			command.executor.onCommand(player, command, words[1].substring(1), Arrays.copyOfRange(typed, 2, typed.length));
		} else {
			playerAction(player(words[0]), words);
		}
	}

	static void playerAction(Player player, String[] words) {
		PlayerInventory inventory = player.inventory;
		ItemStack[] slots = inventory.slots;
		// The action and its count of words.
		switch(words[1] + " " + words.length) {
		case "use 2":
			ItemStack item = slots[inventory.held] != null ? slots[inventory.held] : slots[PlayerInventory.OFF_HAND];
			events.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item));
			break;
		// Swapping hands fires no event here, unlike the server's PlayerSwapHandItemsEvent.
		case "swap 2":
			item = slots[inventory.held];
			slots[inventory.held] = slots[PlayerInventory.OFF_HAND];
			slots[PlayerInventory.OFF_HAND] = item;
			break;
		case "slot 3":
			inventory.held = number(words[2], 0, 8);
			break;
		case "give 3":
		case "give 4":
			Material material = Material.valueOf(words[2].toUpperCase());
			inventory.addItem(new ItemStack(material, words.length > 3 ? number(words[3], 1, 64) : 1));
			break;
		case "hurt 3":
			int damage = number(words[2], 0, 20);
			player.health = Math.max(0, player.health - damage);
			player.food = Math.max(0, player.food - damage);
			break;
		// Dropping fires no event here, unlike the server's PlayerDropItemEvent.
		case "drop 2":
			if(slots[inventory.held] != null)
				server.ground.add(new Item(slots[inventory.held]));
			slots[inventory.held] = null;
			break;
		case "pickup 2":
			Item lying = server.ground.get(server.ground.size() - 1);
			EntityPickupItemEvent pickup = new EntityPickupItemEvent(player, lying);
			events.callEvent(pickup);
			if(!pickup.cancelled && server.ground.remove(lying))
				inventory.addItem(lying.getItemStack());
			break;
		case "tp 6":
			World world = server.worlds.get(words[2]);
			Location location = new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]),
					Double.parseDouble(words[5]));
			if(world == null)
				throw new IllegalArgumentException(words[2]);
			player.location = location;
			break;
		case "die 2":
			List<ItemStack> drops = new ArrayList<ItemStack>();
			for(ItemStack stack : slots) {
				if(stack != null)
					drops.add(stack);
			}
			inventory.clear();
			player.health = 0;
			events.callEvent(new EntityDeathEvent(player, EntityType.PLAYER, drops));
			for(ItemStack stack : drops)
				server.ground.add(new Item(stack));
			break;
		case "respawn 2":
			player.location = spawn;
			player.health = 20;
			player.food = 20;
			player.saturation = 5;
			events.callEvent(new PlayerRespawnEvent(player));
			break;
		case "info 2":
			server.out.println(player.name + ": health " + player.health + ", food " + player.food + ", saturation "
					+ player.saturation + ", " + player.gameMode + ", at " + player.location + ", compass "
					+ player.compassTarget);
			for(int i = 0; i < slots.length; i++) {
				if(slots[i] != null)
					server.out.println(player.name + (i == PlayerInventory.OFF_HAND ? " off hand: " : " slot " + i + ": ") + slots[i]);
			}
			for(BossBar bar : server.bars) {
				if(bar.players.contains(player))
					server.out.println(player.name + " bar: " + bar);
			}
			break;
		default:
			throw new IllegalArgumentException(words[1]);
		}
	}

	static Player find(String name) {
		for(Player player : server.players) {
			if(player.name.equals(name))
				return player;
		}
		return null;
	}

	static Player player(String name) {
		Player player = find(name);
		if(player == null)
			throw new IllegalArgumentException(name);
		return player;
	}

	static PluginCommand command(String typed) {
		PluginCommand command = typed.startsWith("/") ? plugin.getCommand(typed.substring(1)) : null;
		if(command == null)
			throw new IllegalArgumentException(typed);
		return command;
	}

	static int number(String word, int min, int max) {
		int number = Integer.parseInt(word);
		if(number < min || number > max)
			throw new IllegalArgumentException(word);
		return number;
	}
}
