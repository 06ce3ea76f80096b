/*
 * Drives the built plugin on the test server. Each test types console lines through ServerTest's
 * run: "join", "op", "give" and "tp" set up players, and "Name: text" speaks or runs a slash
 * command as that player. The test then checks the printed text and the saved database.yml. A run
 * call gives only what was printed during it, so setup runs are kept separate and their output is
 * dropped. The last test calls the Items helpers directly.
 */
package be.galribex.customcommands;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import be.galribex.customcommands.utils.Items;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class PluginTest extends ServerTest {
	@Test
	public void startWritesConfigAndDatabase() throws Exception {
		assertThat(run(), containsString("\u00a7aCustomCommands has been enabled !"));
		assertTrue(new File("plugins/CustomCommands/config.yml").isFile());
		FileConfiguration database = database();
		assertEquals("{type=WOOL, damage=5, meta={display-name=\u00a7cExample item}}", database.get("items.example").toString());
		// The example location matches the highest block that the test world gives at x 0, z 0,
		// which is y 4.
		assertEquals("world 0.0, 4.0, 0.0", database.get("locations.example").toString());
	}

	@Test
	public void ccShowsHelpToPlayersOnly() throws Exception {
		// The bare "cc" has no "Name:" prefix, so it runs as the console; console lines carry no
		// [name] prefix, which is why its expected error follows a newline.
		String out = run("join Steve", "Steve: /cc", "cc", "Steve: /cc foo");
		assertThat(out, containsString("[Steve] &e/cc saveitem [name] &f& &7Save the item in your hand."));
		assertThat(out, containsString("\n&6&lCustomCommands &f& &cYou must be a player to perform this command !"));
		assertThat(out, containsString("[Steve] &6&lCustomCommands &f& &cInvalid arguments !"));
	}

	@Test
	public void saveItem() throws Exception {
		run("join Steve", "join Alex", "op Steve", "join Bob", "op Bob");
		// Steve holds the sword. Bob is op but holds nothing, so his save fails. Alex is not op
		// and lacks the permission. The hyphen makes bad-name fail the alphanumeric check.
		String out = run("give Steve DIAMOND_SWORD 1", "Steve: /cc saveitem sword", "Steve: /cc saveitem bad-name", "Alex: /cc saveitem x", "Bob: /cc saveitem y");
		assertThat(out, containsString("[Steve] &6&lCustomCommands &f& &7The item &esword &7was successfully saved !"));
		assertThat(out, containsString("[Steve] &6&lCustomCommands &f& &4bad-name &cisn't alphanumeric !"));
		assertThat(out, containsString("[Alex] &6&lCustomCommands &f& &cYou don't have the permission to do that !"));
		assertThat(out, containsString("[Bob] &6&lCustomCommands &f& &cIt's impossible to save the item in your hand !"));
		assertEquals("{type=DIAMOND_SWORD}", ((ItemStack) database().get("items.sword")).toString());
		// Keys keep insertion order, and none of the rejected names was stored.
		assertEquals("[example, sword]", database().getConfigurationSection("items").getKeys(false).toString());
	}

	@Test
	public void saveLocation() throws Exception {
		String out = run("join Steve", "join Alex", "op Steve", "tp Steve 10 5 -3", "Steve: /cc savelocation home", "Steve: /cc savelocation bad-name", "Alex: /cc savelocation x");
		assertThat(out, containsString("[Steve] &6&lCustomCommands &f& &7The location &ehome &7was successfully saved !"));
		assertThat(out, containsString("[Steve] &6&lCustomCommands &f& &4bad-name &cisn't alphanumeric !"));
		assertThat(out, containsString("[Alex] &6&lCustomCommands &f& &cYou don't have the permission to do that !"));
		// The tp coordinates come back as doubles, printed as world name followed by x, y, z.
		assertEquals("world 10.0, 5.0, -3.0", ((Location) database().get("locations.home")).toString());
		assertTrue(!database().contains("locations.x") && !database().contains("locations.bad-name"));
	}

	@Test
	public void customCommandsRunTheirActions() throws Exception {
		run("join Steve", "join Alex", "op Steve");
		// These commands exist without setup, so they come from the default config. Notch is not
		// online for helpop, Alex may not take a kit, gift gives a diamond to each online player
		// in join order, and no item is saved as nothing.
		String out = run("Steve: /welcome to the server", "Alex: /helpop help me", "Steve: /kit example", "Alex: /kit example", "Steve: /warp example", "Alex: /gift", "Steve: /kit nothing");
		assertThat(out, containsString("[Steve] title: \u00a76Welcome ! / \u00a7eto the server (10, 60, 10)"));
		assertThat(out, containsString("\u00a7cError : the player Notch cannot be found."));
		assertThat(out, containsString("[Steve] inventory: [0: {type=WOOL, damage=5, meta={display-name=\u00a7cExample item}}]"));
		assertThat(out, containsString("[Alex] &cYou may not take a kit !"));
		assertThat(out, not(containsString("Unknown command.")));
		assertThat(out, containsString("[Steve] teleported to world 0.0, 4.0, 0.0"));
		assertThat(out, containsString("Gave {type=DIAMOND} to Steve\nGave {type=DIAMOND} to Alex"));
		assertThat(out, containsString("\u00a7cError : the item nothing cannot be found."));

		// The two-space indent nests shout under the last top-level key of the written config.yml,
		// and the test relies on that being the section which holds welcome, kit and the other
		// commands.
		Files.write(Paths.get("plugins/CustomCommands/config.yml"), "  shout:\n    command: /shout\n    actions:\n      title:\n        target: '[PLAYER]'\n        title: '&6[ARGS]'\n".getBytes(), StandardOpenOption.APPEND);
		// Restarting makes the plugin load again, so it reads the appended command.
		restart();
		// [ARGS] becomes hi; no subtitle or times are set, so the subtitle is empty and the times
		// print as zeros.
		assertThat(run("join Steve", "Steve: /shout hi"), containsString("[Steve] title: \u00a76hi /  (0, 0, 0)"));
	}

	@Test
	public void savedItemAndLocationServeActionsAfterRestart() throws Exception {
		run("join Steve", "op Steve", "give Steve DIAMOND_SWORD 1", "Steve: /cc saveitem sword", "tp Steve 1 2 3", "Steve: /cc savelocation home");
		restart();
		String out = run("join Steve", "op Steve", "Steve: /kit sword", "Steve: /warp home");
		assertThat(out, containsString("[Steve] inventory: [0: {type=DIAMOND_SWORD}]"));
		assertThat(out, containsString("[Steve] teleported to world 1.0, 2.0, 3.0"));
	}

	@Test
	public void itemsHelpersSetNameLoreFlagsAndOwner() {
		Items items = new Items();
		Map<String, Object> named = items.createItem(Material.WOOL, 5, "Name").serialize();
		// A named item gets every ItemFlag, so the expected text is built from ItemFlag.values().
		assertEquals("{type=WOOL, damage=5, meta={display-name=Name, ItemFlags=" + Arrays.toString(ItemFlag.values()) + "}}", named.toString());
		assertThat(items.createItem(Material.WOOL, 0, "Name", Arrays.asList("a", "b")).toString(), containsString("lore=[a, b]"));
		String skull = items.createSkullItem("Notch", "Head", Arrays.asList("c")).toString();
		// A skull item is SKULL_ITEM with damage 3, the PLAYER skull type, owned by the given
		// name.
		assertThat(skull, containsString("{type=SKULL_ITEM, damage=3, meta={skull-owner=Notch, display-name=Head, lore=[c], ItemFlags="));
		assertThat(items.createSkullItem("Notch", "Head").toString(), containsString("skull-owner=Notch"));
	}
}
