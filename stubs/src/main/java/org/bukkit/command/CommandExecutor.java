// Stand-in des Server-API (org.bukkit): kein echter Server, nur was das Plug-in aufruft.
package org.bukkit.command;

/**
 * Führt einen Befehl aus
 */
public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
