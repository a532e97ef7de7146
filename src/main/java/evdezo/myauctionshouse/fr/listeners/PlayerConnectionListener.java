/*
 * Passes each joining player to SellPlayerManager.join as soon as the join event fires; nothing
 * else happens on join.
 */
package evdezo.myauctionshouse.fr.listeners;

import evdezo.myauctionshouse.fr.manager.SellPlayerManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerConnectionListener implements Listener {

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		SellPlayerManager.join(event.getPlayer());
	}
}
