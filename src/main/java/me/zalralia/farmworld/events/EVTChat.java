/*
 * Answers a chat keyword with a plugin info panel shown only to the sender, then cancels the chat
 * message so nobody else sees the keyword.
 */
package me.zalralia.farmworld.events;

import me.zalralia.farmworld.FarmWorld;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class EVTChat implements Listener {

	private FarmWorld plugin;

	/**
	 * Registers itself with the plugin manager, so creating an instance is all that is needed to
	 * start listening.
	 */
	public EVTChat(FarmWorld plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void ChatEvent(AsyncPlayerChatEvent e) {

		if (e.getMessage().equalsIgnoreCase("#exampledev") || e.getMessage().equalsIgnoreCase("#" + plugin.plname)) {
			Player p = e.getPlayer();
			p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
			p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + " » " + ChatColor.GREEN + "Plugin EasterEgg");
			p.sendMessage(ChatColor.GRAY + " PluginName: " + ChatColor.AQUA + plugin.plname);
			// substring(15, 19) needs a configured key of at least 19 characters and shows only
			// its characters at indexes 15 to 18, after a masked prefix.
			p.sendMessage(ChatColor.GRAY + " Licence: " + ChatColor.AQUA + "XXXX-XXXX-XXXX-"
					+ plugin.getConfig().getString("licence-key").substring(15, 19));
			p.sendMessage(ChatColor.GRAY + " Version: " + ChatColor.AQUA + plugin.version);
			p.sendMessage(ChatColor.GRAY + " Autor: " + ChatColor.RED + "ExampleDev");
			p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
			e.setCancelled(true);
		}
	}

}
