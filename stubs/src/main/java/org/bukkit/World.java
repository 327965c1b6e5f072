// Stand-in of the Bukkit API.
package org.bukkit;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    public enum Environment { NORMAL, NETHER }

    private final String name;
    private final Environment environment;
    private final File folder;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();

    World(WorldCreator creator, File folder) {
        this.name = creator.name();
        this.environment = creator.environment();
        this.folder = folder;
    }

    public String getName() {
        return name;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public File getWorldFolder() {
        return folder;
    }

    /** A new location at each call. */
    public Location getSpawnLocation() {
        // Always 0, 64, 0 here, where Bukkit answers the world's own spawn point, which
        // setSpawnLocation can move.
        return new Location(this, 0, 64, 0);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(blocks, List.of(x, y, z));
    }
}
