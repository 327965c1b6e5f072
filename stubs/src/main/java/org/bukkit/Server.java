// Stand-in of the server that loads the plug-in: its worlds, players, console, commands and plug-in manager.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File worldContainer;
    private final Map<String, World> worlds = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();

    public Server(File worldContainer) {
        this.worldContainer = worldContainer;
    }

    /** Starts a server with one player online in its world, loads the plug-in that plugin.yml names, enables and disables it. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("target/server"));
        Bukkit.setServer(server);
        Player player = server.join("Player", true, server.createWorld(new WorldCreator("world")));
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        Plugin plugin = (Plugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        server.getPluginManager().enablePlugin(plugin);
        server.getPluginManager().disablePlugin(plugin);
        System.out.println("Sent to " + player.getName() + ":");
        player.getReceived().forEach(System.out::println);
    }

    public File getWorldContainer() {
        return worldContainer;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /** Answers the loaded world of the creator's name, or makes its folder and a new world. */
    public World createWorld(WorldCreator creator) {
        return worlds.computeIfAbsent(creator.name(), name -> {
            File folder = new File(worldContainer, name);
            folder.mkdirs();
            return new World(creator, folder);
        });
    }

    /** Drops the world; refused while a player is in it. */
    public boolean unloadWorld(World world, boolean save) {
        return players.stream().noneMatch(player -> player.getWorld() == world) && worlds.remove(world.getName(), world);
    }

    public Player join(String name, boolean op, World world) {
        Player player = new Player(name, op, world.getSpawnLocation());
        players.add(player);
        return player;
    }

    public List<Player> getOnlinePlayers() {
        return players;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void register(Command command) {
        commands.put(command.getName(), command);
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Runs a command line such as "farmworld join"; false where no plug-in declares the command or none executes it. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + commandLine);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
