// Stand-in of the Bukkit API.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {
    @Override
    public void sendMessage(String message) {
        super.sendMessage(message);
        System.out.println("[console] " + message);
    }
}
