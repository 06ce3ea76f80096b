// Stand-in for the Bukkit 1.12 API: a task that the server's main thread runs, or hands to a thread of its
// own when it is asynchronous, later or every period ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		Bukkit.getServer().schedule(this, delay, period);
	}

	public void runTaskLater(Plugin plugin, long delay) {
		Bukkit.getServer().schedule(this, delay, 0);
	}

	public void runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
		Bukkit.getServer().schedule(this::runAsynchronously, delay, period);
	}

	public void runTaskLaterAsynchronously(Plugin plugin, long delay) {
		Bukkit.getServer().schedule(this::runAsynchronously, delay, 0);
	}

	private void runAsynchronously() {
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}
}
