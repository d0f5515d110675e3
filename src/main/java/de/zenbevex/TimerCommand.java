/*
 * Handles the /timer command for players only. The first argument chooses start, pause, reset,
 * status or color. Each handler checks the shared TimerManager's flags before changing it and then
 * replies with a German chat message. A missing or unknown subcommand shows the help text. Tab
 * completion offers matching subcommands, and after "color" it offers matching color keys.
 */
package de.zenbevex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class TimerCommand implements CommandExecutor, TabCompleter {
    /**
     * The same manager instance is used by the display task, so changes made here show up in the
     * action bar.
     */
    private final TimerManager timerManager;

    public TimerCommand(TimerManager timerManager) {
        this.timerManager = timerManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders are turned away, because every reply is sent to a
        // Player.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cDieser Befehl kann nur von Spielern ausgeführt werden!");
            // Returning true keeps Bukkit from also printing the command's usage text.
            return true;
        }

        if (args.length == 0) {
            sendHelpMessage(player);
            return true;
        }

        // Subcommands are matched case-insensitively, e.g. "START" runs start.
        String subCommand = args[0].toLowerCase();

        switch (subCommand) {
            case "start":
                handleStartCommand(player);
                break;
            case "pause":
                handlePauseCommand(player);
                break;
            case "reset":
                handleResetCommand(player);
                break;
            case "status":
                handleStatusCommand(player);
                break;
            case "color":
                handleColourCommand(player, args);
                break;
            default:
                sendHelpMessage(player);
                break;
        }

        // Always true, because unknown input is already answered with the help text.
        return true;
    }

    private void handleStartCommand(Player player) {
        // A paused timer keeps isRunning true, so this rejects only a timer that is actively
        // counting. Both a stopped and a paused timer fall through.
        if (timerManager.isRunning() && !timerManager.isPaused()) {
            player.sendMessage("§cDer Timer läuft bereits!");
            return;
        }
        
        // startTimer() hebt die Pause auf, daher vorher merken
        boolean wasPaused = timerManager.isPaused();
        timerManager.startTimer();
        if (wasPaused) {
            player.sendMessage("§aTimer wurde fortgesetzt!");
        } else {
            player.sendMessage("§aTimer wurde gestartet!");
        }
    }

    private void handlePauseCommand(Player player) {
        // After a reset isRunning is false, so pausing is refused until the timer is started
        // again.
        if (!timerManager.isRunning()) {
            player.sendMessage("§cKein Timer läuft derzeit!");
            return;
        }
        
        if (timerManager.isPaused()) {
            player.sendMessage("§cDer Timer ist bereits pausiert!");
            return;
        }

        timerManager.pauseTimer();
        // The time is read after pausing, so it shows the frozen pausedTime value.
        player.sendMessage("§6Timer wurde pausiert! Aktuelle Zeit: §f" + timerManager.getCurrentTimeString());
    }

    private void handleResetCommand(Player player) {
        // Because a paused timer still has isRunning set, this refuses only a timer that was never
        // started or was already reset.
        if (!timerManager.isRunning() && !timerManager.isPaused()) {
            player.sendMessage("§cKein Timer ist aktiv!");
            return;
        }
        
        // Captured before the reset, because afterwards getCurrentTimeString returns "00s".
        String finalTime = timerManager.getCurrentTimeString();
        timerManager.resetTimer();
        player.sendMessage("§cTimer wurde zurückgesetzt! Endzeit: §f" + finalTime);
    }

    private void handleStatusCommand(Player player) {
        // Paused timers pass this check, because pausing keeps isRunning true, so the status can
        // read "Pausiert".
        if (!timerManager.isRunning()) {
            player.sendMessage("§7Kein Timer ist derzeit aktiv.");
            return;
        }

        String status = timerManager.isPaused() ? "§6Pausiert" : "§aLäuft";
        String currentTime = timerManager.getCurrentTimeString();
        TimerColor currentColor = timerManager.getCurrentColor();
        
        player.sendMessage("§7Timer Status: " + status);
        player.sendMessage("§7Aktuelle Zeit: §f" + currentTime);
        player.sendMessage("§7Aktuelle Farbe: " + currentColor.getColorCode() + currentColor.getDisplayName());
    }

    private void handleColourCommand(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage("§cBitte gib eine Farbe an!");
            // Lists every key from getColorNames, with the separator's formatting placed between
            // the keys.
            player.sendMessage("§7Verfügbare Farben: §f" + String.join("§7, §f", TimerColor.getColorNames()));
            return;
        }

        String colorName = args[1];
        // Input is matched case-insensitively, and null means the key is unknown.
        TimerColor color = TimerColor.fromName(colorName);
        
        if (color == null) {
            player.sendMessage("§cUnbekannte Farbe: §f" + colorName);
            player.sendMessage("§7Verfügbare Farben: §f" + String.join("§7, §f", TimerColor.getColorNames()));
            return;
        }

        // This only sets the field. The display task picks the new color up on its next refresh,
        // and it is written to disk only when the plugin disables.
        timerManager.setTimerColor(color);
        player.sendMessage("§aTimer-Farbe wurde geändert zu: " + color.getColorCode() + color.getDisplayName());
    }

    private void sendHelpMessage(Player player) {
        player.sendMessage("§6=== Timer Befehle ===");
        player.sendMessage("§a/timer start §7- Startet den Timer");
        player.sendMessage("§6/timer pause §7- Pausiert den Timer");
        player.sendMessage("§c/timer reset §7- Setzt den Timer zurück");
        player.sendMessage("§b/timer status §7- Zeigt den Timer Status");
        player.sendMessage("§d/timer color <farbe> §7- Ändert die Timer-Farbe");
        player.sendMessage("§7Verfügbare Farben: §f" + String.join("§7, §f", TimerColor.getColorNames()));
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();

        if (args.length == 1) {
            List<String> subCommands = Arrays.asList("start", "pause", "reset", "status", "color");
            String input = args[0].toLowerCase();
            
            for (String subCommand : subCommands) {
                // This is a prefix match, so "p" suggests pause, and an empty argument suggests
                // all five subcommands.
                if (subCommand.startsWith(input)) {
                    completions.add(subCommand);
                }
            }
        } else if (args.length == 2 && args[0].equalsIgnoreCase("color")) {
            String input = args[1].toLowerCase();
            for (String colorName : TimerColor.getColorNames()) {
                if (colorName.toLowerCase().startsWith(input)) {
                    completions.add(colorName);
                }
            }
        }

        // An empty list means the client shows no suggestions.
        return completions;
    }
}
