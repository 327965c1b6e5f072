/*
 * Replies to a player with the name of the world they are in; a console sender gets the configured
 * console-not-allowed message instead.
 */
package me.zalralia.farmworld.commands;

import me.zalralia.farmworld.FarmWorld;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDWorldInfo implements CommandExecutor {

    private FarmWorld plugin;

    public CMDWorldInfo(FarmWorld plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.consolenotallowed);
            return true;
        }
        Player p = (Player) sender;
        // The name is sent as plain text with no colour codes.
        p.sendMessage("World: " + p.getWorld().getName());
        return true;
    }
}
