// Stand-in of the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private final Server server = Bukkit.getServer();
    private final File dataFolder;
    private FileConfiguration config;

    /** Reads plugin.yml: the name gives the data folder plugins/<name>, and its commands are registered. */
    protected JavaPlugin() {
        Map<String, Object> description = new Yaml().load(resource("plugin.yml"));
        dataFolder = new File(server.getWorldContainer(), "plugins/" + description.get("name"));
        ((Map<?, ?>) description.get("commands")).keySet().forEach(name -> server.register(new Command((String) name)));
    }

    private InputStream resource(String path) {
        return getClass().getClassLoader().getResourceAsStream(path);
    }

    @Override
    public Server getServer() {
        return server;
    }

    /** The data folder's config.yml over the defaults of the config.yml resource. */
    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            FileConfiguration defaults = new YamlConfiguration();
            config = new YamlConfiguration();
            File file = new File(dataFolder, "config.yml");
            try {
                // Throws NullPointerException when the jar has no config.yml, whereas Bukkit then
                // leaves the config without defaults.
                defaults.load(new InputStreamReader(resource("config.yml"), StandardCharsets.UTF_8));
                if (file.exists()) {
                    config.load(file);
                }
            } catch (IOException | InvalidConfigurationException e) {
                // A malformed file throws here; Bukkit logs the error and keeps an empty config.
                throw new IllegalStateException(e);
            }
            config.setDefaults(defaults);
        }
        return config;
    }

    public void saveConfig() {
        try {
            dataFolder.mkdirs();
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            // Bukkit logs a failed save instead of throwing.
            throw new UncheckedIOException(e);
        }
    }

    public Command getCommand(String name) {
        return server.getPluginCommand(name);
    }

    /** Copies a resource into the data folder; IllegalArgumentException where there is none. */
    @Override
    public void saveResource(String resourcePath, boolean replace) {
        try (InputStream in = resource(resourcePath)) {
            if (in == null) {
                throw new IllegalArgumentException("No resource " + resourcePath);
            }
            File out = new File(dataFolder, resourcePath);
            // An existing file is kept silently, without the warning Bukkit logs.
            if (replace || !out.exists()) {
                out.getParentFile().mkdirs();
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
