/*
 * Checks a plugin licence and version against remote text pages and keeps the results in two
 * public flags that FarmWorld reads in onEnable and onDisable. isLicence must run first. It sets
 * the flags, records the licensee's user name that pluginAktiviert prints, and disables the plugin
 * when either check fails. A helper also writes a no-permission message into Paper's paper.yml and
 * reloads it.
 */
package me.zalralia.farmworld;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class myceyon {
    private String PluginName;
    private Plugin plugin;
    /**
     * Both flags start false, so any failure before they are set leaves the plugin counted as
     * unlicensed and outdated.
     */
    public boolean lizenz = false;
    public boolean version = false;
    public String plversion = "";
    private String username = "";

    public myceyon(Plugin plugin, String PluginName, String plversion) {
        this.plugin = plugin;
        this.PluginName = PluginName;
        this.plversion = plversion;
    }

    public void pluginAktiviert() {

        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "   " + ChatColor.BOLD + PluginName + " Plugin activated.");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "   Licence accepted. Benutzer:" + username);
    }
    public void pluginDeaktiviert() {
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "   " + ChatColor.BOLD + PluginName + " Plugin deactivated");
    }

    public void PaperSetNoPermissionMessage(String nachicht) {
        try {
            // The file sits in the server's world container. saveResource throws
            // IllegalArgumentException when the jar has no resource at that path, and the outer
            // catch turns that into a silent return.
            File paperyml = new File(plugin.getServer().getWorldContainer() + "/paper.yml");

            if (!paperyml.exists()) {
                paperyml.getParentFile().mkdirs();

                plugin.saveResource(plugin.getServer().getWorldContainer() + "/paper.yml", false);
            }

            FileConfiguration paperconfig = new YamlConfiguration();
            try {
                paperconfig.load(paperyml);
                paperconfig.set("messages.no-permission", nachicht);

                paperconfig.save(paperyml);

                // Asks Paper to reload its config so the new message applies without a restart.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "paper reload config");
            } catch (IOException | InvalidConfigurationException e) {
                e.printStackTrace();
            }
        }catch (IllegalArgumentException e){
            return;
        }
    }

    public void isLicence() {
        String key = plugin.getConfig().getString("licence-key");
        try {

            // The page for the configured key is read line by line, and lizenz becomes true only
            // if some line equals PluginName exactly.
            String url = "http://licence.example/" + key + ".html";
            URLConnection openConnection = new URL(url).openConnection();
            openConnection.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:25.0) Gecko/20100101 Firefox/25.0");
            Scanner scan = new Scanner(new InputStreamReader(openConnection.getInputStream()));

            // The line after a matching plugin name holds the licensee's user name
            while (scan.hasNextLine()) {
                String plname = scan.nextLine();
                if (plname.equals(PluginName)) {
                    username = scan.nextLine();
                    lizenz = true;
                }

            }

                String versionurl = "http://licence.example/" + PluginName + "-version.html";
                URLConnection openConnectionversion = new URL(versionurl).openConnection();
                openConnectionversion.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:25.0) Gecko/20100101 Firefox/25.0");
                Scanner scan2 = new Scanner(new InputStreamReader(openConnectionversion.getInputStream()));

                ArrayList<String> versions = new ArrayList<String>();
                while (scan2.hasNextLine()) {
                    versions.add(scan2.nextLine());
                }

                // The version must match one line of the version page exactly, so 1.0 does not
                // match 1.0.0.
                if (versions.contains(plversion)) {
                    version = true;
                }



        } catch (Exception e) {
        }

        // Any exception above, such as a failed connection, is swallowed and leaves the unset
        // flags false, so the plugin is disabled here.
        if (!lizenz) {
            Bukkit.getPluginManager().disablePlugin(plugin);
        }
        if (!version) {
            Bukkit.getPluginManager().disablePlugin(plugin);
        }
    }
}
