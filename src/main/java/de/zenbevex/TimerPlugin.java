/*
 * Serves as the Bukkit entry point for the timer. On enable it builds the TimerManager, which
 * loads the saved state, and registers one TimerCommand as both executor and tab completer for
 * "timer". On disable it saves the state and cancels the display task.
 */
package de.zenbevex;

import org.bukkit.plugin.java.JavaPlugin;

public class TimerPlugin extends JavaPlugin {
    private TimerManager timerManager;

    @Override
    public void onEnable() {
        getLogger().info("Timer Plugin wurde aktiviert!");
        
        timerManager = new TimerManager(this);
        
        TimerCommand timerCommand = new TimerCommand(timerManager);
        // "timer" must be declared in the plugin descriptor, or getCommand returns null here.
        getCommand("timer").setExecutor(timerCommand);
        getCommand("timer").setTabCompleter(timerCommand);
        
        getLogger().info("Timer Plugin erfolgreich geladen!");
    }

    @Override
    public void onDisable() {
        getLogger().info("Timer Plugin wird deaktiviert!");
        // Guards the case where enabling failed before the manager was assigned.
        if (timerManager != null) {
            // Speichere Timer-Daten vor dem Beenden
            timerManager.saveTimerData();
            // This only cancels the display task; saving has already recorded a running timer as
            // paused with its elapsed time.
            timerManager.stopTimer();
        }
    }

    public TimerManager getTimerManager() {
        return timerManager;
    }
}
