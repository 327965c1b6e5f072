// Stand-in of the Bukkit API.
package org.bukkit.plugin;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Has only five of Bukkit's Plugin methods.
 */
public interface Plugin {
    FileConfiguration getConfig();

    Server getServer();

    void saveResource(String resourcePath, boolean replace);

    void onEnable();

    void onDisable();
}
