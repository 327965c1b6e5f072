/*
 * Stops portal use by any player standing in either farm world, cancelling the event and sending a
 * message held by the plugin; portals in other worlds work as normal.
 */
package me.zalralia.farmworld.events;

import me.zalralia.farmworld.FarmWorld;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPortalEvent;

public class EVTPortal implements Listener {

	private FarmWorld plugin;

	public EVTPortal(FarmWorld plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void PortalEvent(PlayerPortalEvent e) {

		if (e.getPlayer().getWorld().equals(plugin.farmworld)) {
			e.getPlayer().sendMessage(plugin.nonetherusecommand);
			e.setCancelled(true);
		}
		// A player is in only one world at a time, so at most one of the two checks matches and
		// one message is sent.
		if (e.getPlayer().getWorld().equals(plugin.netherfarmworld)) {
			e.getPlayer().sendMessage(plugin.nofwusecommand);
			e.setCancelled(true);
		}
	}
}
