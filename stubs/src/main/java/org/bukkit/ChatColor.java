// Stand-in of the Bukkit API.
package org.bukkit;

public enum ChatColor {
    /**
     * Holds only nine of Bukkit's codes.
     */
    DARK_GREEN('2'), DARK_RED('4'), GRAY('7'), DARK_GRAY('8'), GREEN('a'), AQUA('b'), RED('c'), BOLD('l'), STRIKETHROUGH('m');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
