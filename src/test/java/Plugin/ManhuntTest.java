/*
 * Runs the plug-in end to end through Main.run, with no real server. run optionally writes a
 * config.yml into a fresh temporary server root and feeds the scripted lines to the console. It
 * returns everything printed, decoded as UTF-8. Tests then check that fragments appear in order
 * (assertHas) or never appear (assertFalse), and some read the plug-in's static fields or the
 * server's bars and players after the run. Manhunt.speedrunners is static and outlives each run,
 * so run clears it first, or one test's team would leak into the next.
 */
package Plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Main;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Each test types lines into the stand-in server console, with the settings given in config.yml.
public class ManhuntTest {
	/**
	 * Holds its own newlines; run joins all lines with newlines, so this is read as four console
	 * lines in a row.
	 */
	static final String START = "join A\njoin B\nA /manhunt speedrunners add A\nA /manhunt start";
	/**
	 * A chat line as Player.sendMessage prints it, name then " > "; the tracked name follows the
	 * second colour code, so "B" + LOCATING + "A" means B was told it now tracks A.
	 */
	static final String LOCATING = " > \u00a7aCompass is now locating \u00a72";

	/**
	 * A fresh root for each test, so a config.yml written by one test never reaches another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Main puts the data folder at plugins/<name in plugin.yml> under the root, so this path holds
	 * only while that name is Manhunt.
	 */
	File config() {
		return new File(folder.getRoot(), "plugins/Manhunt/config.yml");
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/**
	 * With null settings no file is written and the plug-in makes its own; otherwise each "key:
	 * value" line rewrites every line of the bundled config whose key matches, at any indent,
	 * keeping that indent, e.g. "heal: false" turns "  heal: true" into "  heal: false"; a key
	 * that is absent from the file is not added.
	 */
	String run(String settings, String... lines) throws Exception {
		Manhunt.speedrunners.clear();
		if(settings != null) {
			String text = read(new File("src/main/resources/config.yml"));
			for(String setting : settings.split("\n"))
				text = text.replaceAll("(?m)^( *)" + setting.split(":")[0] + ":.*", "$1" + setting);
			// The plugins/Manhunt folders don't exist under a fresh root until made here.
			config().getParentFile().mkdirs();
			Files.write(config().toPath(), text.getBytes("UTF-8"));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Main.run stops at the end of input or at a "stop" line and then calls onDisable, so
		// every test ends with the plug-in disabled.
		Main.run(folder.getRoot(), new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(out, true, "UTF-8"));
		return out.toString("UTF-8");
	}

	/**
	 * Each part is searched from the end of the previous match, so parts must appear in the given
	 * order without overlapping; repeating "Incomplete" twice needs two separate occurrences. A
	 * failure shows the whole output.
	 */
	static void assertHas(String out, String... parts) {
		int at = 0;
		for(String part : parts) {
			at = out.indexOf(part, at);
			assertTrue(part + " in\n" + out, at >= 0);
			at += part.length();
		}
	}

	/**
	 * With no settings, the written config must equal the bundled one byte for byte.
	 */
	@Test
	public void enablingWritesConfigAndRunsCommandsEventsAndTicks() throws Exception {
		String out = run(null, START, "A tp world 1 2 3", "B use", "tick", "B info");
		assertEquals(read(new File("src/main/resources/config.yml")), read(config()));
		assertHas(out, "B" + LOCATING + "A\u00a7a.", "compass world 1.0 2.0 3.0",
				"B slot 0: COMPASS x1 {hunter=true} lodestone world 1.0 2.0 3.0", "B bar: Locating A");
	}

	/**
	 * The first stop comes before any start, so the not-started message shows; the same lines then
	 * run again under en to get the English text.
	 */
	@Test
	public void languageTranslatesOrLeavesMessages() throws Exception {
		String[] lines = { "join A", "A /manhunt speedrunners add A", "A /manhunt stop", "A /manhunt start", "A /manhunt stop" };
		assertHas(run("language: ru", lines), "A добавлен в команду", "\u00a7cМенхант не начат!", "\u00a7aМенхант начат!",
				"\u00a7cМенхант остановлен!");
		assertHas(run("language: en", lines), "A has been added to speedrunners' team.", "\u00a7cManhunt isn't started!",
				"\u00a7aManhunt started!", "\u00a7cManhunt stopped!");
	}

	/**
	 * In order: no name gives Incomplete, C never joined, A is added, A again is refused, and B
	 * after start can't be added, so the team ends with one member.
	 */
	@Test
	public void addingSpeedrunners() throws Exception {
		String out = run(null, "join A", "join B", "A /manhunt speedrunners add", "A /manhunt speedrunners add C",
				"A /manhunt speedrunners add A", "A /manhunt speedrunners add A", "A /manhunt start", "A /manhunt speedrunners add B");
		assertHas(out, "Incomplete", "not found", "A has been added", "\u00a74A \u00a7carledy has been added", "can't change");
		assertEquals(1, Manhunt.speedrunners.size());
	}

	/**
	 * B never joined, so it isn't found; A is removed, re-added and then can't be removed after
	 * start, leaving one member.
	 */
	@Test
	public void removingSpeedrunners() throws Exception {
		String out = run(null, "join A", "A /manhunt speedrunners add A", "A /manhunt speedrunners remove",
				"A /manhunt speedrunners remove B", "A /manhunt speedrunners remove A", "A /manhunt speedrunners add A",
				"A /manhunt start", "A /manhunt speedrunners remove A");
		assertHas(out, "Incomplete", "not found", "A has been removed", "can't change");
		assertEquals(1, Manhunt.speedrunners.size());
	}

	/**
	 * The list keeps the order of adding, B before A, after the count.
	 */
	@Test
	public void listingSpeedrunners() throws Exception {
		assertHas(run(null, "join A", "join B", "A /manhunt speedrunners add B", "A /manhunt speedrunners add A",
				"A /manhunt speedrunners list"), "team (2):\nB\nA\n");
	}

	/**
	 * The first start fails with no speedrunners. hurt 5 takes A from 20 to 15 health and 15 food;
	 * after the start food and saturation read 20 but health stays 15 because heal is false, and
	 * clear: true leaves A no slots, so its dirt is gone.
	 */
	@Test
	public void startingAsConfigured() throws Exception {
		String out = run("heal: false\nclear: true", "join A", "A /manhunt start", "join B", "A give dirt", "A hurt 5",
				"A /manhunt speedrunners add A", "A /manhunt start", "A /manhunt start", "A info", "B info");
		assertHas(out, "no speedrunners", "Manhunt started!", "arledy started!", "A: health 15.0, food 20, saturation 20.0",
				"B slot 0: COMPASS x1 {hunter=true} tracked");
		assertFalse(out.contains("A slot"));
	}

	/**
	 * A bare "/manhunt" or "/manhunt speedrunners" is incomplete, an unknown word gives "no such",
	 * and a second stop says not started; after the stop B has no slot left.
	 */
	@Test
	public void stoppingAndUnknownCommands() throws Exception {
		String out = run(null, START, "A /manhunt", "A /manhunt speedrunners", "A /manhunt speedrunners x", "A /manhunt x",
				"A /manhunt stop", "A /manhunt stop", "B info");
		assertHas(out, "Incomplete", "Incomplete", "no such", "no such", "Manhunt stopped!", "isn't started!", "B: ");
		assertFalse(out.contains("B slot"));
	}

	/**
	 * A trailing space leaves an empty last word, as split(" ", -1) in Main keeps it, so "tab A
	 * /manhunt " offers all three; add offers players outside the team (B), remove those in it
	 * (A).
	 */
	@Test
	public void tabCompletion() throws Exception {
		assertHas(run(null, "join A", "join B", "A /manhunt speedrunners add A", "tab A /manhunt ", "tab A /manhunt st",
				"tab A /manhunt speedrunners r", "tab A /manhunt speedrunners add ", "tab A /manhunt speedrunners remove "),
				"[speedrunners, start, stop]\n[start, stop]\n[remove]\n[B]\n[A]\n");
	}

	/**
	 * C is added before A, so B cycles C, A, then after the swap the compass sits in the off hand
	 * and "use" falls back to it, going on to C. With team-tracking A is given a compass too and
	 * gets C twice, while B gets C then A.
	 */
	@Test
	public void rightClickCyclesTargetsInTheSameHand() throws Exception {
		String out = run(null, "join C", "C /manhunt speedrunners add C", START, "B use", "B use", "B swap", "B use", "B info");
		assertHas(out, "B" + LOCATING + "C", LOCATING + "A", LOCATING + "C",
				"B off hand: COMPASS x1 {hunter=true}");
		assertFalse(out.contains("B slot"));
		assertHas(run("team-tracking: true", "join C", "C /manhunt speedrunners add C", START, "A use", "A use", "B use", "B use"),
				"A" + LOCATING + "C", "A" + LOCATING + "C", "B" + LOCATING + "C", "B" + LOCATING + "A");
	}

	/**
	 * Tasks run when ticks reach their next time: the first tick sets the spot to 1 1 1, after 39
	 * more ticks it still reads 1 1 1, and the 41st tick moves it to 2 2 2. In world_nether A
	 * leaves it at 2 2 2, and with B on slot 1 the bar reads 0.0 hidden. The second run, with no
	 * delay and no need to hold the compass, follows A after one tick and shows no bar.
	 */
	@Test
	public void tickFillsTheBarAndPointsTheCompass() throws Exception {
		String out = run(null, START, "A tp world 1 1 1", "B use", "tick", "A tp world 2 2 2", "tick 39", "B info", "tick",
				"B info", "A tp world_nether 3 3 3", "tick 41", "B info", "B slot 1", "tick", "B info");
		assertHas(out, "compass world 1.0 1.0 1.0", "lodestone world 1.0 1.0 1.0", "Locating A 1.0 visible",
				"compass world 2.0 2.0 2.0", "compass world 2.0 2.0 2.0", "Locating A 0.0 hidden");
		out = run("compass-delay: 0\nhold-compass-to-track: false", START, "B use", "B slot 1", "A tp world 4 4 4", "tick", "B info");
		assertHas(out, "compass world 4.0 4.0 4.0");
		assertFalse(out.contains("bar"));
	}

	/**
	 * Rejoining makes new Player objects carrying the old location and inventory, and the plug-in
	 * still tracks A and ends on A's death.
	 */
	@Test
	public void rejoiningReplacesThePlayers() throws Exception {
		assertHas(run(null, START, "B use", "quit A", "quit B", "join A", "join B", "A tp world 5 5 5", "tick 41", "B info", "A die"),
				"compass world 5.0 5.0 5.0", "B slot 0: COMPASS", "B bar: Locating A", "Hunters win!");
	}

	/**
	 * Dying empties B's slots and sets health 0; respawning restores 20 health and gives the
	 * compass back in slot 0.
	 */
	@Test
	public void respawningGivesTheCompassBack() throws Exception {
		assertHas(run(null, START, "B die", "B info", "B respawn", "B info"), "B: health 0.0", "B: health 20.0", "B slot 0: COMPASS");
	}

	/**
	 * A speedrunner, and anyone after the stop, ends with no slots; the last pickup gets Main's
	 * usage line.
	 */
	@Test
	public void pickingUpTrackingCompasses() throws Exception {
		String out = run(null, "join C", START, "B drop", "A pickup", "C drop", "B pickup", "B info", "B drop", "A /manhunt stop",
				"C pickup", "A info", "C info", "C pickup");
		assertHas(out, "B slot 0: COMPASS x1 {hunter=true}", "C: ", "Usage");
		assertFalse(out.contains("A slot") || out.contains("C slot"));
	}

	/**
	 * A dead speedrunner turns SPECTATOR; of A's drops B gets the dirt in slot 1 and nothing in
	 * slot 2, and C's death gives the hunters the win.
	 */
	@Test
	public void deathOfSpeedrunners() throws Exception {
		String out = run("team-tracking: true", "join C", "C /manhunt speedrunners add C", START, "A give dirt", "B use", "B use",
				"A die", "B pickup", "B pickup", "A info", "B info", "C info", "C die");
		assertHas(out, LOCATING + "C", LOCATING + "A", LOCATING + "C", "SPECTATOR", "B slot 1: DIRT", "C: ",
				"Hunters win!");
		assertFalse(out.contains("C slot") || out.contains("B slot 2"));
	}

	/**
	 * A dragon death with no speedrunner in world_the_end leaves B's compass; after A is there it
	 * ends the game, and no slot lines are printed after the win.
	 */
	@Test
	public void dragonDyingWithASpeedrunnerInTheEnd() throws Exception {
		String out = run(null, START, "dragon", "B info", "A tp world_the_end 0 64 0", "dragon", "B info");
		assertHas(out, "B slot 0: COMPASS", "Speedrunners win!");
		assertFalse(out.substring(out.indexOf("win")).contains("slot"));
	}

	/**
	 * B is the second to join, so it is players.get(1), and the plug-in's bar is the first bar
	 * made.
	 */
	@Test
	public void disablingEndsTheManhunt() throws Exception {
		run(null, START, "B use", "tick", "stop");
		assertFalse(Manhunt.started);
		assertTrue(Manhunt.hunters.isEmpty());
		assertFalse(Bukkit.server.bars.get(0).isVisible());
		assertEquals(null, Bukkit.server.players.get(1).inventory.slots[0]);
	}
}
