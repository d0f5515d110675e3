// Stand-in des Server-API (org.bukkit): kein echter Server, nur was das Plug-in aufruft.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.command.CommandSender;

/**
 * Ein Spieler auf dem Server
 */
public interface Player extends CommandSender {
    Spigot spigot();

    /**
     * Nachrichten mit Chat-Komponenten, etwa in die Action Bar
     */
    class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent component) {
            throw new UnsupportedOperationException();
        }
    }
}
