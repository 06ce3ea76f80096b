// Stand-in for the Minecraft server that hosts Bukkit plugins, which is not rebuilt here. It loads
// plugins/*.jar, has one flat world named "world", runs scheduled tasks on one main thread at 20 ticks
// a second (asynchronous ones each on a thread of its own) and reads console commands from standard
// input. What reaches a player or the console is printed, with the player's name where there is one.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

/**
 * Bukkit's Server is an interface that the game implements; here it is a class, and each one built
 * becomes Bukkit's server and loads the plugins at once.
 */
public class Server {
	private final PrintStream out;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	// Each task with its next tick and its period (0 runs once).
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long currentTick;
	private boolean running = true;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print(null, message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
		pluginManager.loadPlugins(new File("plugins"));
	}

	public static void main(String[] args) throws InterruptedException {
		Server server = new Server(System.out);
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;)
					lines.add(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (server.running) {
			server.tick();
			for (String line; server.running && (line = lines.poll()) != null;)
				server.dispatchCommand(server.console, line);
			Thread.sleep(50);
		}
	}

	public void print(String name, String text) {
		out.println(name == null ? text : "[" + name + "] " + text);
	}

	public void schedule(Runnable task, long delay, long period) {
		tasks.put(task, new long[] {currentTick + Math.max(delay, 1), period});
	}

	public void tick() {
		currentTick++;
		for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
			long[] time = task.getValue();
			if (time[0] > currentTick)
				continue;
			if (time[1] > 0)
				time[0] += time[1];
			else
				tasks.remove(task.getKey());
			try {
				task.getKey().run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return Collections.unmodifiableList(new ArrayList<>(players.values()));
	}

	public Player getPlayer(String name) {
		Player exact = players.get(name.toLowerCase());
		if (exact != null)
			return exact;
		// A partial name here gives the first joined player whose name starts with it, unlike
		// Bukkit, which picks the match whose name is closest in length.
		for (Player player : players.values())
			if (player.getName().toLowerCase().startsWith(name.toLowerCase()))
				return player;
		return null;
	}

	public List<World> getWorlds() {
		return Collections.singletonList(world);
	}

	// The console's commands; any other line runs the plugin command of that name as the sender.
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		try {
			Player player = words.length > 1 ? getPlayer(words[1]) : null;
			switch (words[0]) {
			case "join":
				players.put(words[1].toLowerCase(), new Player(words[1], world.getHighestBlockAt(0, 0).getLocation()));
				broadcast(words[1] + " joined the game");
				return true;
			case "op":
				player.setOp(true);
				sender.sendMessage("Made " + player.getName() + " a server operator");
				return true;
			case "give":
				ItemStack item = new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1);
				player.getInventory().addItem(item);
				sender.sendMessage("Gave " + item + " to " + player.getName());
				return true;
			case "tp":
				return player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			case "say":
				broadcast("[Server] " + line.substring(4));
				return true;
			case "stop":
				running = false;
				return true;
			default:
				Player chatter = words[0].endsWith(":") ? players.get(words[0].substring(0, words[0].length() - 1).toLowerCase()) : null;
				if (chatter == null)
					return pluginManager.dispatch(sender, line);
				String text = line.substring(words[0].length() + 1);
				if (!text.startsWith("/")) {
					broadcast("<" + chatter.getName() + "> " + text);
					return true;
				}
				PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(chatter, text);
				pluginManager.callEvent(event);
				return event.isCancelled() || pluginManager.dispatch(chatter, text.substring(1));
			}
		} catch (Exception e) {
			e.printStackTrace();
			sender.sendMessage("An internal error occurred: " + e);
			return false;
		}
	}

	private void broadcast(String message) {
		console.sendMessage(message);
		for (Player player : players.values())
			player.sendMessage(message);
	}
}
