// Stand-in des Servers (kein echter Minecraft-Server): lädt ein Plug-in über seine plugin.yml,
// führt getippte Befehle aus, lässt den Scheduler mit 20 Ticks pro Sekunde laufen und
// gibt alles aus, was Spieler und Konsole empfangen.
package org.bukkit;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private static StandInServer current;
    final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final PrintStream out;
    private final CommandSender console;
    private final JavaPlugin plugin;
    private long tick;

    /**
     * Lädt das Plug-in, dessen plugin.yml der ClassLoader findet, und aktiviert es
     */
    public StandInServer(ClassLoader loader, File workDir, PrintStream out) throws Exception {
        current = this;
        this.out = out;
        this.console = message -> out.println("[CHAT] CONSOLE: " + message);
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        for (Object label : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) label, new PluginCommand());
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(workDir, "plugins/" + name), commands);
        plugin.onEnable();
    }

    public static StandInServer current() {
        return current;
    }

    /**
     * Führt eine getippte Zeile aus: "Name /befehl args" als Spieler, "/befehl args" als Konsole,
     * "Name tab /befehl teil" fragt nach Vervollständigungen
     */
    public void handle(String line) {
        int slash = line.indexOf('/');
        if (slash < 0) {
            out.println("Eingabe: [Name [tab]] /befehl [args] oder stop");
            return;
        }
        String[] who = line.substring(0, slash).trim().split(" ");
        String[] words = line.substring(slash + 1).split(" ", -1);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        CommandSender sender = who[0].isEmpty() ? console : player(who[0]);
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unbekannter Befehl: /" + words[0]);
        } else if (who.length > 1 && who[1].equals("tab")) {
            // A missing completer or a null result is not handled here, unlike Bukkit, which then
            // offers the names of online players.
            out.println("[TAB] " + who[0] + ": " + command.getTabCompleter().onTabComplete(sender, command, words[0], args));
        } else {
            // The boolean result of onCommand is ignored here, unlike Bukkit, which sends the
            // usage text from plugin.yml when it is false.
            command.getExecutor().onCommand(sender, command, words[0], args);
        }
    }

    /**
     * Ein Spieler, der beim ersten Nennen beitritt und dann online ist
     */
    private Player player(String name) {
        // Players here join when a typed line first names them and never quit, so getOnlinePlayers
        // holds only the names typed so far.
        return players.computeIfAbsent(name, n -> new Player() {
            @Override
            public void sendMessage(String message) {
                out.println("[CHAT] " + n + ": " + message);
            }

            @Override
            public Spigot spigot() {
                return new Spigot() {
                    @Override
                    public void sendMessage(ChatMessageType position, BaseComponent component) {
                        out.println("[" + position + "] " + n + ": " + component.toPlainText());
                    }
                };
            }
        });
    }

    /**
     * Lässt die geplanten Aufgaben ticks Ticks weit laufen
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.next <= tick && tasks.contains(task)) {
                    task.next += task.period;
                    task.runnable.run();
                }
            }
        }
    }

    public BukkitTask schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, tick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    public void stop() {
        plugin.onDisable();
    }

    private class Task implements BukkitTask {
        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() {
            tasks.remove(this);
        }
    }

    /**
     * Startet den Server mit dem Plug-in-Jar args[0] im Arbeitsverzeichnis und liest Zeilen von der Eingabe
     */
    public static void main(String[] args) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
        StandInServer server = new StandInServer(loader, new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in, UTF_8)).lines().forEach(lines::add);
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        for (long next = System.currentTimeMillis(); ; next += 50) {
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line.equals("stop")) {
                    server.stop();
                    System.exit(0);
                }
                server.handle(line);
            }
            server.tick(1);
            Thread.sleep(Math.max(0, next + 50 - System.currentTimeMillis()));
        }
    }
}
