// Stand-in des Server-API (org.bukkit): kein echter Server, nur was das Plug-in aufruft.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

/**
 * Zugang zum laufenden Server
 */
public final class Bukkit {
    private Bukkit() {
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return StandInServer.current().players.values();
    }
}
