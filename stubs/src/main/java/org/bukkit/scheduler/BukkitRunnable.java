// Stand-in des Server-API (org.bukkit): kein echter Server, nur was das Plug-in aufruft.
package org.bukkit.scheduler;

import org.bukkit.StandInServer;
import org.bukkit.plugin.Plugin;

/**
 * Eine Aufgabe für den Scheduler des Servers
 */
public abstract class BukkitRunnable implements Runnable {
    /**
     * Läuft nach delay Ticks und dann alle period Ticks, bis sie abgebrochen wird
     */
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return StandInServer.current().schedule(this, delay, period);
    }
}
