/* Stand-in for Bukkit's BukkitScheduler: periods are in ticks of 50 ms. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

	BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
