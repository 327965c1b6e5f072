/*
 * Exercises the FarmWorld plug-in against the stub server. Each test gets a fresh Server rooted in
 * its own temporary folder and registered with Bukkit, with an operator and a guest standing at
 * the spawn of "world". start() wires up commands, listeners and the farm worlds the way an
 * enabled plug-in would. Tests then dispatch command lines, or push chat and portal events through
 * the plug-in manager, and check the player's world and received messages. A test that needs a
 * server config.yml writes it before calling start().
 */
package me.zalralia.farmworld;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class FarmWorldTest {
    /**
     * JUnit gives each test a new empty folder, and the server uses it as its world container, so
     * world folders, plugins/FarmWorld and paper.yml all land inside it.
     */
    @TempDir
    File dir;
    Server server;
    Player op;
    Player guest;

    @BeforeEach
    void setUp() {
        server = new Server(dir);
        // Must come before any FarmWorld is built, because JavaPlugin reads Bukkit's server in its
        // field initialiser and registers the plugin.yml commands on it.
        Bukkit.setServer(server);
        World world = server.createWorld(new WorldCreator("world"));
        // The stub grants op every permission and guest none, and the reset test relies on that
        // difference.
        op = server.join("op", true, world);
        guest = server.join("guest", false, world);
    }

    /** The plug-in as onEnable sets it up behind the licence check. */
    FarmWorld start() {
        FarmWorld plugin = new FarmWorld();
        plugin.Commands();
        plugin.Events();
        // After this both farmworld and farmworld_nether are loaded, which moveTo needs; moveTo on
        // an unloaded world throws NullPointerException.
        plugin.buildWorld();
        return plugin;
    }

    /**
     * Checks the world after the command and only the latest message. A command that sends nothing
     * would be compared with an older message, or would throw on an empty list.
     */
    void run(Player player, String command, String world, String message) {
        server.dispatchCommand(player, command);
        assertEquals(world, player.getWorld().getName());
        assertEquals(message, player.getReceived().get(player.getReceived().size() - 1));
    }

    void moveTo(Player player, String world) {
        // Teleports directly, with no command or event, so it places a player without adding a
        // message.
        player.teleport(server.getWorld(world).getSpawnLocation());
    }

    boolean cancelled(PlayerEvent event) throws Exception {
        // Runs each registered handler whose parameter type accepts the event, then reads the flag
        // any of them set.
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    void writeConfig(String yaml) throws Exception {
        new File(dir, "plugins/FarmWorld").mkdirs();
        Files.writeString(new File(dir, "plugins/FarmWorld/config.yml").toPath(), yaml);
    }

    @Test
    void startIsRefusedWithoutLicence() {
        FarmWorld plugin = new FarmWorld();
        // Runs the plug-in's own onEnable with no server config written; the operator is expected
        // to get a warning and the plug-in to end up disabled.
        server.getPluginManager().enablePlugin(plugin);
        assertTrue(op.getReceived().contains(ChatColor.GRAY + " Licence invalid."));
        assertFalse(server.getPluginManager().isPluginEnabled(plugin));
        // The command exists from plugin.yml but never got an executor, so Command.execute answers
        // false.
        assertFalse(server.dispatchCommand(guest, "farmworld join"));
        assertNull(server.getWorld("farmworld"));
        assertTrue(server.getConsoleSender().getReceived().isEmpty());
    }

    @Test
    void farmworldTogglesInAndOut() {
        start();
        // A bare farmworld toggles: from "world" it joins, and from the farm world or its nether
        // it sends the player back to "world".
        run(guest, "farmworld", "farmworld", "You joined the farm world.");
        run(guest, "farmworld", "world", "You left the farm world.");
        moveTo(guest, "farmworld_nether");
        run(guest, "farmworld", "world", "You left the farm world.");
    }

    @Test
    void join() {
        start();
        run(guest, "farmworld join", "farmworld", "You joined the farm world.");
        // The subcommand is matched regardless of case.
        run(guest, "farmworld JOIN", "farmworld", "You are already in the farm world.");
        moveTo(guest, "farmworld_nether");
        // The nether counts as being in the farm world, so join leaves the player where they are.
        run(guest, "farmworld join", "farmworld_nether", "You are already in the farm world.");
    }

    @Test
    void quit() {
        start();
        run(guest, "farmworld quit", "world", "You are not in the farm world.");
        moveTo(guest, "farmworld");
        run(guest, "farmworld quit", "world", "You left the farm world.");
        moveTo(guest, "farmworld_nether");
        run(guest, "farmworld quit", "world", "You left the farm world.");
    }

    @Test
    void resetNeedsPermissionAndRebuildsBothWorlds() throws Exception {
        start();
        World farmworld = server.getWorld("farmworld");
        File left = new File(farmworld.getWorldFolder(), "region.mca");
        Files.writeString(left.toPath(), "old");
        moveTo(guest, "farmworld");
        run(guest, "farmworld reset", "farmworld", "You may not reset the farm world.");
        assertSame(farmworld, server.getWorld("farmworld"));

        Player miner = server.join("miner", false, server.getWorld("farmworld_nether"));
        // The stub's unloadWorld refuses while anyone is inside, so a new World can only appear
        // after guest and miner have been sent to "world".
        run(op, "farmworld reset", "world", "The farm world has been reset.");
        for (Player kicked : List.of(guest, miner)) {
            assertEquals("world", kicked.getWorld().getName());
            assertTrue(kicked.getReceived().contains("The farm world is being reset."));
        }
        assertFalse(left.exists());
        assertNotSame(farmworld, server.getWorld("farmworld"));
        // Spawn is 0, 64, 0, so this checks the lower layer of the rebuilt nether platform.
        assertEquals(Material.BEDROCK, server.getWorld("farmworld_nether").getSpawnLocation().getBlock().getType());
    }

    @Test
    void nether() {
        start();
        run(guest, "farmworld nether", "farmworld_nether", "You joined the farm world's nether.");
        run(guest, "farmworld nether", "farmworld_nether", "You are already in the farm world's nether.");
    }

    @Test
    void normalAndOverworld() {
        start();
        moveTo(guest, "farmworld_nether");
        run(guest, "farmworld normal", "farmworld", "You joined the farm world.");
        run(guest, "farmworld overworld", "farmworld", "You are already in the farm world.");
    }

    @Test
    void consoleIsRefused() {
        start();
        server.dispatchCommand(server.getConsoleSender(), "farmworld join");
        server.dispatchCommand(server.getConsoleSender(), "worldinfo");
        // Comparing the whole list also shows that nothing else reached the console.
        assertEquals(List.of("Only players can use this command.", "Only players can use this command."),
                server.getConsoleSender().getReceived());
    }

    @Test
    void worldinfo() {
        start();
        run(guest, "worldinfo", "world", "World: world");
    }

    @Test
    void chatTriggerShowsInfoAndIsCancelled() throws Exception {
        writeConfig("licence-key: ABCD-EFGH-IJKL-MNOP-QRST\n");
        start();
        // A message that is only a trigger is cancelled and answered with info, here the licence
        // key with its first three groups masked and only its fourth shown.
        assertTrue(cancelled(new AsyncPlayerChatEvent(guest, "#EXAMPLEdev")));
        assertTrue(guest.getReceived().contains(ChatColor.GRAY + " Licence: " + ChatColor.AQUA + "XXXX-XXXX-XXXX-MNOP"));
        assertTrue(cancelled(new AsyncPlayerChatEvent(guest, "#farmworld")));
        guest.getReceived().clear();
        // The same trigger inside a longer message is neither cancelled nor answered.
        assertFalse(cancelled(new AsyncPlayerChatEvent(guest, "see #FarmWorld")));
        assertTrue(guest.getReceived().isEmpty());
    }

    @Test
    void portalsAreBlockedInTheFarmWorlds() throws Exception {
        start();
        assertFalse(cancelled(new PlayerPortalEvent(guest)));
        moveTo(guest, "farmworld");
        assertTrue(cancelled(new PlayerPortalEvent(guest)));
        moveTo(guest, "farmworld_nether");
        assertTrue(cancelled(new PlayerPortalEvent(guest)));
        // Each farm world points to the other, and the event in "world" sent nothing.
        assertEquals(List.of("Portals are blocked here, use /farmworld nether.", "Portals are blocked here, use /farmworld normal."),
                guest.getReceived());
    }

    @Test
    void buildWorldMakesNetherPlatform() {
        start();
        World nether = server.getWorld("farmworld_nether");
        assertEquals(World.Environment.NETHER, nether.getEnvironment());
        assertEquals(World.Environment.NORMAL, server.getWorld("farmworld").getEnvironment());
        assertTrue(nether.getWorldFolder().isDirectory());
        // Scans a 6 by 6 square, one block wider than the expected 4 by 4 platform, at heights
        // just below, on, just above and five above spawn. For example, x = -2, z = 1, y = 5 is
        // block (-2, 69, 1) and must be bedrock, while x = 2 or y = 1 must be empty.
        for (int x = -3; x <= 2; x++) {
            for (int z = -3; z <= 2; z++) {
                for (int y : new int[] {-1, 0, 1, 5}) {
                    boolean platform = x >= -2 && x <= 1 && z >= -2 && z <= 1 && (y == 0 || y == 5);
                    // getSpawnLocation makes a new Location on each call, so add, which moves its
                    // own location, does not accumulate across iterations.
                    assertEquals(platform ? Material.BEDROCK : null, nether.getSpawnLocation().add(x, y, z).getBlock().getType());
                }
            }
        }
    }

    @Test
    void serverConfigOverridesJarDefaults() throws Exception {
        // Only the keys that are set override the jar's config.yml; the quit message below still
        // comes from its defaults.
        writeConfig("settings:\n  farmworldname: mine\nmessages:\n  joinfarmworld: Welcome.\n");
        start();
        run(guest, "farmworld join", "mine", "Welcome.");
        run(guest, "farmworld quit", "world", "You left the farm world.");
    }

    @Test
    void paperNoPermissionMessage() throws Exception {
        myceyon myceyon = new myceyon(new FarmWorld(), "FarmWorld", "1.0");
        File paper = new File(dir, "paper.yml");
        myceyon.PaperSetNoPermissionMessage("No.");
        assertFalse(paper.exists());

        Files.writeString(paper.toPath(), "messages:\n  kick: Bye.\nverbose: true\n");
        myceyon.PaperSetNoPermissionMessage("No.");
        Map<String, Object> written = new Yaml().load(Files.readString(paper.toPath()));
        assertEquals(Map.of("messages", Map.of("kick", "Bye.", "no-permission", "No."), "verbose", true), written);
        // Sent only once: the stub server has no paper command, and the first call, made without a
        // file, dispatched nothing.
        assertEquals(List.of("Unknown command: paper reload config"), server.getConsoleSender().getReceived());
    }

    @Test
    void consoleNotices() {
        myceyon myceyon = new myceyon(new FarmWorld(), "FarmWorld", "1.0");
        myceyon.pluginAktiviert();
        myceyon.pluginDeaktiviert();
        assertEquals(List.of("", ChatColor.GREEN + "   " + ChatColor.BOLD + "FarmWorld Plugin activated.",
                ChatColor.GREEN + "   Licence accepted. Benutzer:", "",
                ChatColor.RED + "   " + ChatColor.BOLD + "FarmWorld Plugin deactivated"), server.getConsoleSender().getReceived());
    }
}
