// Stand-in des Server-API (org.bukkit): kein echter Server, nur was das Plug-in aufruft.
package org.bukkit.command;

/**
 * Wer einen Befehl eingibt: ein Spieler oder die Konsole
 */
public interface CommandSender {
    void sendMessage(String message);
}
