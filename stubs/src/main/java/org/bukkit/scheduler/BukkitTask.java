// Stand-in des Server-API (org.bukkit): kein echter Server, nur was das Plug-in aufruft.
package org.bukkit.scheduler;

/**
 * Eine geplante Aufgabe
 */
public interface BukkitTask {
    void cancel();
}
