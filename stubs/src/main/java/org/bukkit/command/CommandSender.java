// Stand-in of the Bukkit API.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** Keeps what it is sent. */
public abstract class CommandSender {
    private final List<String> received = new ArrayList<>();

    public void sendMessage(String message) {
        received.add(message);
    }

    public List<String> getReceived() {
        return received;
    }
}
