// Stand-in of the Bukkit API.
package org.bukkit.block;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;

public class Block {
    private final Map<List<Integer>, Material> blocks;
    private final List<Integer> position;

    public Block(Map<List<Integer>, Material> blocks, List<Integer> position) {
        this.blocks = blocks;
        this.position = position;
    }

    /**
     * Null for a position never set, where Bukkit answers AIR.
     */
    public Material getType() {
        return blocks.get(position);
    }

    public void setType(Material type) {
        blocks.put(position, type);
    }
}
