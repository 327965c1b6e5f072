// Stand-in of the Bukkit API.
package org.bukkit;

import org.bukkit.block.Block;

/**
 * Whole-number coordinates here, where Bukkit's Location holds doubles plus yaw and pitch.
 */
public class Location {
    private final World world;
    private int x;
    private int y;
    private int z;

    public Location(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    /** Moves this location and answers it. */
    public Location add(int x, int y, int z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Block getBlock() {
        return world.getBlockAt(x, y, z);
    }
}
