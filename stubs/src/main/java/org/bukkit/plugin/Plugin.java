// Stand-in for the Bukkit 1.12 API: a plugin of the server.
package org.bukkit.plugin;

public interface Plugin {
}
