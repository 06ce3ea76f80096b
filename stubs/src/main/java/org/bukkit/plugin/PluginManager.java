// Stand-in for the Bukkit 1.12 API and the server's part of it: loads and enables plugins/*.jar,
// registers their commands with aliases and their listeners, and hands events and commands on.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<Method, Listener> handlers = new HashMap<>();

	public void loadPlugins(File folder) {
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			try {
				ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
				PluginDescriptionFile description;
				try (InputStream stream = loader.getResourceAsStream("plugin.yml")) {
					description = new PluginDescriptionFile(stream);
				}
				JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
				plugin.init(description, loader);
				for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
					PluginCommand command = new PluginCommand(entry.getKey());
					commands.put(entry.getKey().toLowerCase(), command);
					Object aliases = entry.getValue() == null ? null : entry.getValue().get("aliases");
					for (Object alias : aliases instanceof List ? (List<?>) aliases : aliases == null ? Collections.emptyList() : Collections.singletonList(aliases))
						commands.put(String.valueOf(alias).toLowerCase(), command);
				}
				// Enabling comes right after loading, before later jars load; Bukkit loads all
				// plugins first.
				plugin.onEnable();
			} catch (Exception e) {
				System.err.println("Could not load " + jar);
				e.printStackTrace();
			}
		}
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods count here; Bukkit also takes the class's own non-public ones.
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.put(method, listener);
	}

	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Map.Entry<Method, Listener> handler : new ArrayList<>(handlers.entrySet()))
			if (handler.getKey().getParameterTypes()[0].isInstance(event))
				handler.getKey().invoke(handler.getValue(), event);
	}

	// Runs the plugin command that the line names, or tells the sender it is unknown.
	public boolean dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
