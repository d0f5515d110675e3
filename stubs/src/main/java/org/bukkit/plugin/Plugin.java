// Stand-in des Server-API (org.bukkit): kein echter Server, nur was das Plug-in aufruft.
package org.bukkit.plugin;

/**
 * Ein Plug-in, wie der Scheduler es entgegennimmt
 */
public interface Plugin {
}
