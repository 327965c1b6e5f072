// Stand-in of the Bukkit API.
package org.bukkit;

public class WorldCreator {
    private final String name;
    private World.Environment environment = World.Environment.NORMAL;

    public WorldCreator(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public World.Environment environment() {
        return environment;
    }

    public WorldCreator environment(World.Environment environment) {
        this.environment = environment;
        return this;
    }

    // No terrain is generated here, so the type and structures change nothing.
    public WorldCreator type(WorldType type) {
        return this;
    }

    public WorldCreator generateStructures(boolean structures) {
        return this;
    }

    public World createWorld() {
        return Bukkit.createWorld(this);
    }
}
