/*
 * Handles the farmworld command for players only. With no argument it toggles the player between
 * the farm worlds and the normal world's spawn; with a subcommand it joins, quits, resets or
 * targets one farm world. Being in the farm overworld is tested by name ignoring case, being in
 * its nether by World equality with the plugin's field. Every branch returns true, so Bukkit never
 * prints the command's usage text.
 */
package me.zalralia.farmworld.commands;

import me.zalralia.farmworld.FarmWorld;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDFarmworld implements CommandExecutor {

    private FarmWorld plugin;

    public CMDFarmworld(FarmWorld plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.consolenotallowed);
            return true;
        }
        // Re-fetched on each call because the plugin field is set only at construction, possibly
        // before that world was loaded.
        plugin.normalworld = Bukkit.getWorld(plugin.normalworldname);
        Player p = (Player) sender;

        if (args.length == 0) {
            // A player outside both farm worlds goes to the farm overworld spawn; a player in
            // either one returns to the normal world's spawn.
            if(!p.getWorld().getName().equalsIgnoreCase(plugin.farmworldname) && !p.getWorld().equals(plugin.netherfarmworld)) {
                p.teleport(plugin.farmworld.getSpawnLocation());
                p.sendMessage(plugin.joinfarmworld);
            }else {
                p.teleport(plugin.normalworld.getSpawnLocation());
                p.sendMessage(plugin.exitfarmworld);
            }
            return true;
        } else {
            // Lower-casing makes subcommands case-insensitive; an unmatched subcommand falls out
            // of the switch and ends with no message.
            args[0] = args[0].toLowerCase();
            switch (args[0]) {
                case "join":
                    if(!p.getWorld().getName().equalsIgnoreCase(plugin.farmworldname) && !p.getWorld().equals(plugin.netherfarmworld)) {
                        p.teleport(plugin.farmworld.getSpawnLocation());
                        p.sendMessage(plugin.joinfarmworld);
                    }else{
                        p.sendMessage(plugin.alreadyinfarmworld);
                    }
                    return true;
                case "quit":
                    if(p.getWorld().getName().equalsIgnoreCase(plugin.farmworldname) || p.getWorld().equals(plugin.netherfarmworld)) {
                        p.teleport(plugin.normalworld.getSpawnLocation());
                        p.sendMessage(plugin.exitfarmworld);
                    }else{
                        p.sendMessage(plugin.notinfarmworld);
                    }
                    return true;
                case "reset":
                    // Players in either farm world are moved to the normal world first, so
                    // resetFarmWorld can unload and delete both worlds while they are empty.
                    if(p.hasPermission("fw.reset")){
                        plugin.normalworld = Bukkit.getWorld(plugin.normalworldname);
                        for(Player pp : Bukkit.getOnlinePlayers()){
                            if(pp.getWorld().getName().equalsIgnoreCase(plugin.farmworldname) || pp.getWorld().equals(plugin.netherfarmworld)){
                                pp.teleport(plugin.normalworld.getSpawnLocation());
                                pp.sendMessage(plugin.farmworldresetkick);
                            }
                        }
                        plugin.resetFarmWorld();
                        p.sendMessage(plugin.farmworldhasreset);
                    }else{
                        p.sendMessage(plugin.resetnopermission);
                    }
                    return true;
                case "nether":
                    // Sends the player to the nether farm spawn from any other world, including
                    // the normal world.
                    if(!p.getWorld().equals(plugin.netherfarmworld)){
                        p.teleport(plugin.netherfarmworld.getSpawnLocation());
                        p.sendMessage(plugin.joinnetherworld);
                    }else{
                        p.sendMessage(plugin.alreadyinnther);
                    }
                    return true;
                // normal and overworld behave the same: any player not already in the farm
                // overworld, including one in its nether, is sent to its spawn.
                case "normal":
                    if(!p.getWorld().equals(plugin.farmworld)){
                        p.teleport(plugin.farmworld.getSpawnLocation());
                        p.sendMessage(plugin.joinfarmworld);
                    }else{
                        p.sendMessage(plugin.alreadyinfarmworld);
                    }
                    return true;
                case "overworld":
                    if(!p.getWorld().equals(plugin.farmworld)){
                        p.teleport(plugin.farmworld.getSpawnLocation());
                        p.sendMessage(plugin.joinfarmworld);
                    }else{
                        p.sendMessage(plugin.alreadyinfarmworld);
                    }
                    return true;
            }
        }

        return true;
    }
}
