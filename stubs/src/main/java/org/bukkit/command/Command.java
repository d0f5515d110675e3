// Stand-in des Server-API (org.bukkit): kein echter Server, nur was das Plug-in aufruft.
package org.bukkit.command;

/**
 * Ein Befehl des Servers
 */
public abstract class Command {
}
