/*
 * Bukkit plugin entry point that, once a remote licence and version check passes, registers the
 * farmworld and worldinfo commands and two event listeners, then loads or creates a farm overworld
 * and its nether counterpart. World names and player messages come from the config and sit in
 * public fields that the command and listener classes read directly. buildWorld assigns the
 * farmworld and netherfarmworld fields. resetFarmWorld unloads both worlds, deletes their folders
 * and calls buildWorld again, so those fields then hold the new World objects.
 */
package me.zalralia.farmworld;

import java.io.File;

import me.zalralia.farmworld.commands.CMDFarmworld;
import me.zalralia.farmworld.commands.CMDWorldInfo;
import me.zalralia.farmworld.events.EVTChat;
import me.zalralia.farmworld.events.EVTPortal;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class FarmWorld extends JavaPlugin implements Listener {
    public String plname = "FarmWorld";
    public String version = "1.0";

    /**
     * Field initialisers run when the plugin object is constructed, so each config value is read
     * once here and later config edits are not picked up by this instance.
     */
    public String noperm = getConfig().getString("messages.nopermission");
    public String consolenotallowed = getConfig().getString("messages.consolenotallowed");
    public String farmworldname = getConfig().getString("settings.farmworldname");

    public String normalworldname = getConfig().getString("settings.normalworldname");
    /**
     * Looked up by name at construction, so it can be null if the world is not loaded yet;
     * buildWorld overwrites it with the created world.
     */
    public World farmworld = Bukkit.getWorld(farmworldname);
    public World normalworld = Bukkit.getWorld(normalworldname);
    public World netherfarmworld = Bukkit.getWorld(farmworldname + "_nether");
    public String exitfarmworld = getConfig().getString("messages.exitfarmworld");
    public String joinfarmworld = getConfig().getString("messages.joinfarmworld");
    public String alreadyinfarmworld = getConfig().getString("messages.alreadyinfarmworld");
    public String notinfarmworld = getConfig().getString("messages.notinfarmworld");

    public String resetnopermission = getConfig().getString("messages.resetnopermission");
    public String farmworldhasreset = getConfig().getString("messages.farmworldhasreset");
    public String farmworldresetkick = getConfig().getString("messages.farmworldresetkick");

    public String nonetherusecommand = getConfig().getString("messages.nonetherusecommand");
    public String nofwusecommand = getConfig().getString("messages.nofwusecommand");
    public String alreadyinnther = getConfig().getString("messages.alreadyinnther");
    public String joinnetherworld = getConfig().getString("messages.joinnetherworld");

    public boolean keepinvnormal = getConfig().getBoolean("settings.keepinventoryfarmworld");
    public boolean keepinvnether = getConfig().getBoolean("settings.keepinventorynetherfarmworld");

    private myceyon myceyon = new myceyon(this, plname, version);



    @Override
    public void onEnable() {

        // Licence and version check; the plugin stays inactive if either fails
        myceyon.isLicence();
        // isLicence has already asked the plugin manager to disable the plugin on failure;
        // returning here also skips config saving, command and listener registration and world
        // creation.
        if (!myceyon.lizenz) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
                p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + " » " + ChatColor.RED + "Licence Information");
                p.sendMessage(ChatColor.GRAY + " Licence invalid.");
                p.sendMessage(ChatColor.GRAY + " PluginName: " + ChatColor.AQUA + plname);
                p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
            }
            return;
        } else if (!myceyon.version) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
                p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + " » " + ChatColor.RED + "Licence Information");
                p.sendMessage(ChatColor.GRAY + " Version outdated");
                p.sendMessage(ChatColor.GRAY + " PluginName: " + ChatColor.AQUA + plname);
                p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
            }
            return;
        }

        // Copies default values from the bundled config into the saved file, keeping keys the
        // server owner already set.
        getConfig().options().copyDefaults(true);
        saveConfig();

        /**
         * Register all Listeners & Commands in Methods below
         */

        Commands();
        Events();
        buildWorld();



        myceyon.pluginAktiviert();

    }

    @Override
    public void onDisable() {
        if (!myceyon.lizenz || !myceyon.version) {
            return;
        } else {
            myceyon.pluginDeaktiviert();
        }
    }

    public void Commands() {
        CMDFarmworld cmdFarmworld = new CMDFarmworld(this);
        getCommand("farmworld").setExecutor(cmdFarmworld);

        CMDWorldInfo cmdWorldInfo = new CMDWorldInfo(this);
        getCommand("worldinfo").setExecutor(cmdWorldInfo);
    }

    public void Events() {
        new EVTPortal(this);
        new EVTChat(this);

    }

    public void buildWorld() {
        WorldCreator fwc = new WorldCreator(farmworldname);
        fwc.type(WorldType.NORMAL);
        fwc.generateStructures(true);
        farmworld = fwc.createWorld();

        WorldCreator fwcnether = new WorldCreator(farmworldname + "_nether");
        fwcnether.type(WorldType.NORMAL);
        fwcnether.environment(World.Environment.NETHER);
        netherfarmworld = fwcnether.createWorld();
        // Bedrock goes under the nether spawn point, then the loops lay a 4 by 4 bedrock floor at
        // spawn height and a matching ceiling five blocks up.
        netherfarmworld.getSpawnLocation().getBlock().setType(Material.BEDROCK);
        Location spawn = netherfarmworld.getSpawnLocation();
        // Location.add changes this Location in place, so the loops walk it. It starts at x-3,
        // z-2, and each inner step adds 1 before placing, giving x offsets -2 to +1. Each row then
        // steps back 4 on x and forward 1 on z, so z also covers -2 to +1.
        spawn.add(-3, 0, -2);
        for (int i = 0; i < 4; i++) {
            for (int ii = 0; ii < 4; ii++) {
                spawn.add(1, 0, 0).getBlock().setType(Material.BEDROCK);
            }
            spawn.add(-4, 0, 1);
        }
        // Fetched again so the ceiling starts from the spawn point, not from where the floor loop
        // left off.
        spawn = netherfarmworld.getSpawnLocation();
        spawn.add(-3, 5, -2);
        for (int i = 0; i < 4; i++) {
            for (int ii = 0; ii < 4; ii++) {
                spawn.add(1, 0, 0).getBlock().setType(Material.BEDROCK);
            }
            spawn.add(-4, 0, 1);
        }
    }

    public void resetFarmWorld() {
        // Folders are read before unloading, because Bukkit.getWorld returns null for a world that
        // is no longer loaded.
        File ordner = Bukkit.getWorld(farmworldname).getWorldFolder();
        File ordnernether = Bukkit.getWorld(farmworldname + "_nether").getWorldFolder();
        // CMDFarmworld moves every player out first, since Bukkit refuses to unload a world that
        // still holds players.
        Bukkit.unloadWorld(farmworld, true);
        Bukkit.unloadWorld(netherfarmworld, true);
        deleteDirectory(ordner);
        deleteDirectory(ordnernether);
        buildWorld();
    }

    /**
     * Deletes depth first: listFiles returns null for a plain file, which ends the recursion, and
     * each directory is emptied before its own delete. Only the top-level result is returned, so
     * failures on children go unreported.
     */
    public boolean deleteDirectory(File directory) {
        File[] content = directory.listFiles();
        if (content != null) {
            for (File file : content) {
                deleteDirectory(file);
            }
        }
        return directory.delete();
    }


}
