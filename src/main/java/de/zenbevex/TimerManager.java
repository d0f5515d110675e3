package de.zenbevex;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class TimerManager {
    private final TimerPlugin plugin;
    private long startTime;
    private long pausedTime;
    private boolean isRunning;
    private boolean isPaused;
    private BukkitTask displayTask;
    private TimerColor currentColor;
    private File timerDataFile;

    public TimerManager(TimerPlugin plugin) {
        this.plugin = plugin;
        this.startTime = 0;
        this.pausedTime = 0;
        this.isRunning = false;
        this.isPaused = false;
        this.currentColor = TimerColor.getDefault();
        this.timerDataFile = new File(plugin.getDataFolder(), "timer_data.yml");
        loadTimerData();
    }

    /**
     * Startet oder setzt den Timer fort
     */
    public void startTimer() {
        if (isRunning && !isPaused) {
            return; // Timer läuft bereits
        }

        if (isPaused) {
            // Timer fortsetzen
            startTime = System.currentTimeMillis() - pausedTime;
            isPaused = false;
        } else {
            // Neuen Timer starten
            startTime = System.currentTimeMillis();
            pausedTime = 0;
        }

        isRunning = true;
        startDisplayTask();
    }

    /**
     * Pausiert den Timer
     */
    public void pauseTimer() {
        if (!isRunning || isPaused) {
            return; // Timer ist nicht aktiv oder bereits pausiert
        }

        pausedTime = System.currentTimeMillis() - startTime;
        isPaused = true;
        stopDisplayTask();
    }

    /**
     * Setzt den Timer zurück
     */
    public void resetTimer() {
        isRunning = false;
        isPaused = false;
        startTime = 0;
        pausedTime = 0;
        stopDisplayTask();

        // Action Bar für alle Spieler leeren
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(""));
        }
    }

    /**
     * Stoppt den Timer (für Plugin-Disable)
     */
    public void stopTimer() {
        stopDisplayTask();
    }

    /**
     * Startet den Display-Task für die Action Bar
     */
    private void startDisplayTask() {
        stopDisplayTask(); // Stoppe vorherigen Task falls vorhanden

        displayTask = new BukkitRunnable() {
            @Override
            public void run() {
                updateActionBar();
            }
        }.runTaskTimer(plugin, 0L, 20L); // Jede Sekunde (20 Ticks)
    }

    /**
     * Stoppt den Display-Task
     */
    private void stopDisplayTask() {
        if (displayTask != null) {
            displayTask.cancel();
            displayTask = null;
        }
    }

    /**
     * Aktualisiert die Action Bar für alle Spieler
     */
    private void updateActionBar() {
        long currentTime;

        if (isPaused) {
            currentTime = pausedTime;
        } else if (isRunning) {
            currentTime = System.currentTimeMillis() - startTime;
        } else {
            return;
        }

        // Timer-Text in gewählter Farbe
        String timerText = formatTime(currentTime);

        // Sende Action Bar an alle Spieler
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(timerText));
        }
    }

    /**
     * Formatiert die Zeit in Tage, Stunden, Minuten und Sekunden
     */
    private String formatTime(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long days = totalSeconds / 86400;
        long hours = (totalSeconds % 86400) / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        StringBuilder timeBuilder = new StringBuilder();
        
        // Aktuelle Farbe verwenden
        String colorCode = currentColor.getColorCode();

        if (days > 0) {
            timeBuilder.append(colorCode).append(days).append(colorCode).append("d ");
        }
        if (hours > 0 || days > 0) {
            timeBuilder.append(colorCode).append(String.format("%02d", hours)).append(colorCode).append("h ");
        }
        if (minutes > 0 || hours > 0 || days > 0) {
            timeBuilder.append(colorCode).append(String.format("%02d", minutes)).append(colorCode).append("m ");
        }
        timeBuilder.append(colorCode).append(String.format("%02d", seconds)).append(colorCode).append("s");

        return timeBuilder.toString();
    }

    /**
     * Gibt zurück, ob der Timer läuft
     */
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Gibt zurück, ob der Timer pausiert ist
     */
    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Gibt die aktuelle Zeit als String zurück
     */
    public String getCurrentTimeString() {
        if (!isRunning) {
            return "00s";
        }

        long currentTime = isPaused ? pausedTime : (System.currentTimeMillis() - startTime);
        return formatTime(currentTime);
    }
    
    /**
     * Setzt die Timer-Farbe
     */
    public void setTimerColor(TimerColor color) {
        this.currentColor = color;
    }
    
    /**
     * Gibt die aktuelle Timer-Farbe zurück
     */
    public TimerColor getCurrentColor() {
        return currentColor;
    }
    
    /**
     * Speichert die Timer-Daten in einer YAML-Datei
     */
    public void saveTimerData() {
        try {
            // Erstelle das Datenverzeichnis, falls es nicht existiert
            if (!plugin.getDataFolder().exists()) {
                plugin.getDataFolder().mkdirs();
            }
            
            FileConfiguration config = new YamlConfiguration();
            
            config.set("isRunning", this.isRunning);
            config.set("isPaused", this.isPaused);
            config.set("startTime", this.startTime);
            config.set("pausedTime", this.pausedTime);
            config.set("currentColor", this.currentColor.getName());
            
            // Laufender Timer wird mit der bisherigen Zeit als pausiert gespeichert
            if (this.isRunning && !this.isPaused) {
                long currentElapsed = System.currentTimeMillis() - this.startTime;
                config.set("pausedTime", currentElapsed);
                config.set("isPaused", true);
                config.set("isRunning", true);
            }
            
            config.save(timerDataFile);
            plugin.getLogger().info("Timer-Daten gespeichert.");
        } catch (IOException e) {
            plugin.getLogger().severe("Fehler beim Speichern der Timer-Daten: " + e.getMessage());
        }
    }
    
    /**
     * Lädt die Timer-Daten aus der YAML-Datei
     */
    private void loadTimerData() {
        // Prüfe ob Datei existiert
        if (!timerDataFile.exists()) {
            return;
        }
        
        try {
            FileConfiguration config = YamlConfiguration.loadConfiguration(timerDataFile);
            
            this.isRunning = config.getBoolean("isRunning", false);
            this.isPaused = config.getBoolean("isPaused", false);
            this.startTime = config.getLong("startTime", 0L);
            this.pausedTime = config.getLong("pausedTime", 0L);
            
            // Timer-Farbe laden (mit Validierung)
            String colorName = config.getString("currentColor", "yellow");
            TimerColor loadedColor = TimerColor.fromName(colorName);
            this.currentColor = loadedColor != null ? loadedColor : TimerColor.getDefault();
            
            plugin.getLogger().info("Timer-Daten geladen. Status: " + 
                (this.isRunning ? (this.isPaused ? "Pausiert" : "Läuft") : "Gestoppt"));
        } catch (Exception e) {
            plugin.getLogger().severe("Fehler beim Laden der Timer-Daten: " + e.getMessage());
        }
    }

}
