/*
 * Drives the timer plug-in end to end through StandInServer, which loads it from the plugin.yml on
 * the test class path and enables it. Each test types command lines as named players or as the
 * console. It then reads back everything printed since the last read and checks for expected chat,
 * action-bar and tab lines as substrings. Ticks are advanced by hand to run scheduled tasks, and
 * calling start() again on the same temporary folder acts as a server restart, so saved timer data
 * can be checked.
 */
package de.zenbevex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Lädt das Plug-in wie der Server (plugin.yml, Hauptklasse, onEnable) und tippt Befehle
 */
class TimerPluginTest {
    /**
     * Work folder of the server; the plug-in's data file lands under plugins/TimerPlugin here, and
     * the folder stays the same when a test calls start() a second time.
     */
    @TempDir
    File dir;
    /**
     * Collects all server output; type() empties it after each read, so every assertion sees only
     * the lines its own input caused.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(getClass().getClassLoader(), dir, new PrintStream(bytes, true, UTF_8));
    }

    /**
     * Tippt die Zeilen und gibt zurück, was seit dem letzten Aufruf ausgegeben wurde
     */
    private String type(String... lines) {
        for (String line : lines) {
            server.handle(line);
        }
        String output = bytes.toString(UTF_8);
        bytes.reset();
        return output;
    }

    private static void assertShows(String output, String... expected) {
        for (String line : expected) {
            assertTrue(output.contains(line), () -> "fehlt: " + line + "\nin:\n" + output);
        }
    }

    @Test
    void startStartsResumesAndRefusesWhileRunning() {
        assertShows(type("Alex /timer start"), "[CHAT] Alex: §aTimer wurde gestartet!");
        assertShows(type("Alex /timer start"), "§cDer Timer läuft bereits!");
        type("Alex /timer pause");
        assertShows(type("Alex /timer start"), "§aTimer wurde fortgesetzt!");
    }

    @Test
    void pauseKeepsTimeAndRefusesWithoutRunningTimer() {
        assertShows(type("Alex /timer pause"), "§cKein Timer läuft derzeit!");
        type("Alex /timer start");
        // No ticks pass between start and pause, so the shown time is expected to be 0.
        assertShows(type("Alex /timer pause"), "§6Timer wurde pausiert! Aktuelle Zeit: §f§e0");
        assertShows(type("Alex /timer pause"), "§cDer Timer ist bereits pausiert!");
    }

    @Test
    void resetClearsEveryActionBarAndRefusesWhenInactive() {
        assertShows(type("Alex /timer reset"), "§cKein Timer ist aktiv!");
        type("Bob /timer status", "Alex /timer start");
        // Bob is online only because he typed a line; the reset is expected to send an empty
        // action bar to every online player.
        assertShows(type("Alex /timer reset"), "§cTimer wurde zurückgesetzt! Endzeit: §f§e0",
            "[ACTION_BAR] Alex: \n", "[ACTION_BAR] Bob: \n");
        // 40 ticks are two seconds of scheduler time; with the timer reset, nothing may be
        // printed.
        server.tick(40);
        assertEquals("", type());
    }

    @Test
    void statusShowsStateTimeAndColour() {
        assertShows(type("Alex /timer status"), "§7Kein Timer ist derzeit aktiv.");
        assertShows(type("Alex /timer start", "Alex /timer status"),
            "§7Timer Status: §aLäuft", "§7Aktuelle Zeit: §f§e0", "§7Aktuelle Farbe: §eGelb");
    }

    @Test
    void colorAcceptsAnyCaseAndListsColoursWhenMissingOrUnknown() {
        assertShows(type("Alex /timer color DarkRed"), "§aTimer-Farbe wurde geändert zu: §4Dunkelrot");
        assertShows(type("Alex /timer color"), "§cBitte gib eine Farbe an!", "§7Verfügbare Farben: §fwhite§7, §fyellow");
        assertShows(type("Alex /timer color pink", "Alex /timer start", "Alex /timer status"),
            "§cUnbekannte Farbe: §fpink", "§7Verfügbare Farben: §fwhite", "§7Aktuelle Farbe: §4Dunkelrot");
    }

    @Test
    void helpWithoutOrWithUnknownArgument() {
        assertShows(type("Alex /timer"), "§6=== Timer Befehle ===", "§d/timer color <farbe> §7- Ändert die Timer-Farbe");
        // An unknown sub-command such as stopp falls back to the help text.
        assertShows(type("Alex /timer stopp"), "§6=== Timer Befehle ===");
    }

    @Test
    void consoleIsRefused() {
        // No name before the slash makes the console the sender.
        assertShows(type("/timer start"), "[CHAT] CONSOLE: §cDieser Befehl kann nur von Spielern ausgeführt werden!");
        assertShows(type("Alex /timer status"), "§7Kein Timer ist derzeit aktiv.");
    }

    @Test
    void tabCompletesSubCommandsAndColourNames() {
        assertShows(type("Alex tab /timer st"), "[TAB] Alex: [start, status]");
        assertShows(type("Alex tab /timer COLOR dark"),
            "[TAB] Alex: [darkred, darkgreen, darkblue, darkaqua, darkpurple, darkgray]");
        // A second argument after start completes to an empty list.
        assertShows(type("Alex tab /timer start x"), "[TAB] Alex: []");
    }

    @Test
    void actionBarShowsTimeInColourEverySecondToEveryPlayerUntilPaused() {
        type("Bob /timer status", "Alex /timer color red", "Alex /timer start");
        server.tick(40);
        String bars = type();
        // Two seconds of ticks should give each player exactly two bars, with the zero time shown
        // as 00s in red (§c).
        assertEquals(2, bars.lines().filter("[ACTION_BAR] Alex: §c00§cs"::equals).count(), bars);
        assertEquals(2, bars.lines().filter("[ACTION_BAR] Bob: §c00§cs"::equals).count(), bars);
        type("Alex /timer pause");
        server.tick(40);
        assertEquals("", type());
    }

    @Test
    void disableSavesRunningTimerAsPausedAndEnableLoadsIt() throws Exception {
        type("Alex /timer color red", "Alex /timer start");
        // stop() only calls onDisable, which is expected to write the data file with the running
        // timer stored as paused.
        server.stop();
        String saved = Files.readString(new File(dir, "plugins/TimerPlugin/timer_data.yml").toPath());
        assertShows(saved, "isRunning: true", "isPaused: true", "currentColor: red");
        // A fresh server on the same folder acts as a restart and must load that file.
        start();
        assertShows(type("Alex /timer status"), "§7Timer Status: §6Pausiert", "§7Aktuelle Zeit: §f§c00§cs", "§cRot");
        assertShows(type("Alex /timer start"), "§aTimer wurde fortgesetzt!");
    }

    @Test
    void loadReadsLongTimesAsDaysAndFallsBackToYellow() throws Exception {
        File data = new File(dir, "plugins/TimerPlugin/timer_data.yml");
        data.getParentFile().mkdirs();
        // 90061000 ms is 86400000 + 3600000 + 60000 + 1000, that is 1 day, 1 hour, 1 minute and 1
        // second; pink is not a known colour.
        Files.writeString(data.toPath(), "isRunning: true\nisPaused: true\npausedTime: 90061000\ncurrentColor: pink\n");
        start();
        // Expected: the time split into days, hours, minutes and seconds with two-digit fields
        // after the days, and yellow as the fallback colour.
        assertShows(type("Alex /timer status"), "§7Aktuelle Zeit: §f§e1§ed §e01§eh §e01§em §e01§es", "§7Aktuelle Farbe: §eGelb");
    }
}
