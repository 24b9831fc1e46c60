/*
 * Handles the manhunt command and its tab completion. The first argument picks speedrunners, start
 * or stop, and speedrunners then takes add, remove or list, with a player name matched against
 * display names. Team changes are refused while Manhunt.started is set, so the speedrunner list
 * only changes between games. Start sets Manhunt.started, applies the heal, feed and clear choices
 * given to the constructor and, when Manhunt.give is set, hands out tracking compasses; stop
 * passes to Manhunt.stop. Replies are broadcast to the whole server, and onCommand returns true on
 * every path.
 */
package Plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

class Commands implements CommandExecutor, TabCompleter {

	/**
	 * Set once by the constructor and applied to every online player at the moment a manhunt
	 * starts.
	 */
	boolean heal, feed, clear;

	public Commands(boolean heal, boolean feed, boolean clear) {
		this.heal = heal;
		this.feed = feed;
		this.clear = clear;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(args.length > 0) {
			if(args[0].equalsIgnoreCase("speedrunners")) {
				if(args.length > 1) {
					if(args[1].equalsIgnoreCase("add")) {
						if(args.length > 2) {
							if(Manhunt.started) {
								Manhunt.sendMessage("&cYou can't change list of players in speedrunners' team during manhunt!");
								return true;
							}
							boolean exists = false;
							// Searches all online players, not only speedrunners, by exact,
							// case-sensitive display name; the first match returns, so later
							// players with the same name are never reached.
							for(Player player : Bukkit.getOnlinePlayers()) {
								if(player.getDisplayName().equals(args[2])) {
									exists = true;
									// A player already in the team is reported instead of being
									// added a second time.
									if(Manhunt.speedrunners.contains(player)) {
										Manhunt.sendMessage("&4%s &carledy has been added in speedrunners' team!",
												args[2]);
										return true;
									}
									Manhunt.speedrunners.add(player);
									Manhunt.sendMessage("%s has been added to speedrunners' team.", args[2]);
									return true;
								}
							}
							// Every match returns inside the loop, so reaching this point means no
							// online player had that name.
							if(!exists) {
								Manhunt.sendMessage("&cPlayer not found!");
							}
						} else {
							Manhunt.sendMessage("&cIncomplete command!");
						}
						return true;
					} else if(args[1].equalsIgnoreCase("remove")) {
						if(args.length > 2) {
							if(Manhunt.started) {
								Manhunt.sendMessage("&cYou can't change list of players in speedrunners' team during manhunt!");
								return true;
							}
							boolean exists = false;
							// The list is changed inside the for-each, but the return right after
							// means the loop never steps on once the list has changed.
							for(Player player : Manhunt.speedrunners) {
								if(player.getDisplayName().equals(args[2])) {
									exists = true;
									Manhunt.speedrunners.remove(player);
									Manhunt.sendMessage("%s has been removed from speedrunners' team.",
											args[2]);
									return true;
								}
							}
							if(!exists) {
								Manhunt.sendMessage("&cPlayer not found!");
							}
						} else {
							Manhunt.sendMessage("&cIncomplete command!");
						}
						return true;
					} else if(args[1].equalsIgnoreCase("list")) {
						Manhunt.sendMessage("List of players in speedrunners' team (%s):",
								Manhunt.speedrunners.size());
						for(Player player : Manhunt.speedrunners)
							Bukkit.broadcastMessage(player.getDisplayName());
						return true;
					} else {
						Manhunt.sendMessage("&cThere is no such command!");
					}
				} else {
					Manhunt.sendMessage("&cIncomplete command!");
				}
			} else if(args[0].equalsIgnoreCase("start")) {
				// The empty-team check comes first, so with no speedrunners that message shows
				// even if a game is running.
				if(Manhunt.speedrunners.isEmpty()) {
					Manhunt.sendMessage("&cThere are no speedrunners to start manhunt!");
					return true;
				}
				if(Manhunt.started) {
					Manhunt.sendMessage("&cManhunt arledy started!");
					return true;
				}
				// Must be set before the loop: giveCompass asks haveCompass, which refuses every
				// player while started is false, so no compasses would be handed out.
				Manhunt.started = true;
				for(Player player : Bukkit.getOnlinePlayers()) {
					if(heal)
						player.setHealth(20);
					if(feed) {
						player.setFoodLevel(20);
						player.setSaturation(20);
					}
					if(clear)
						player.getInventory().clear();
					if(Manhunt.give)
						Manhunt.giveCompass(player);
				}
				Bukkit.broadcastMessage(Translator.translate("&aManhunt started!"));
				return true;
			} else if(args[0].equalsIgnoreCase("stop")) {
				if(Manhunt.started)
					Manhunt.stop("&cManhunt stopped!");
				else
					Manhunt.sendMessage("&cManhunt isn't started!");
				return true;
			} else {
				Manhunt.sendMessage("&cThere is no such command!");
			}
		} else {
			Manhunt.sendMessage("&cIncomplete command!");
		}
		return true;
	}

	/**
	 * Offers a subcommand only when it starts with the word being typed; for example "st" matches
	 * start and stop but not speedrunners, and "St" matches nothing because the check is
	 * case-sensitive.
	 */
	void addSubcommand(String subcommand, String[] args, List<String> list) {
		if(subcommand.startsWith(args[args.length - 1]))
			list.add(subcommand);
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
		List<String> list = new ArrayList<String>();
		if(args[0].equalsIgnoreCase("speedrunners")) {
			if(args.length > 1) {
				if(args[1].equalsIgnoreCase("add")) {
					// Player names are offered whenever a second word is add or remove, and they
					// are not filtered by the typed prefix as subcommands are.
					for(Player player : Bukkit.getOnlinePlayers()) {
						if(!Manhunt.speedrunners.contains(player))
							list.add(player.getDisplayName());
					}
				} else if(args[1].equalsIgnoreCase("remove")) {
					for(Player player : Bukkit.getOnlinePlayers()) {
						if(Manhunt.speedrunners.contains(player))
							list.add(player.getDisplayName());
					}
				}
			}
			// At the second word the add, remove and list choices are offered; when the first word
			// is still being typed, "speedrunners" as a prefix matches none of them.
			if(args.length < 3) {
				addSubcommand("add", args, list);
				addSubcommand("remove", args, list);
				addSubcommand("list", args, list);
			}
		}
		// First-word choices are only offered while the first word is being typed.
		if(args.length < 2) {
			addSubcommand("speedrunners", args, list);
			addSubcommand("start", args, list);
			addSubcommand("stop", args, list);
		}
		return list;
	}
}
