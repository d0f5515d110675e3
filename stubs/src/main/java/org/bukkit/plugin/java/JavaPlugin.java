// Stand-in des Server-API (org.bukkit): kein echter Server, nur was das Plug-in aufruft.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/**
 * Grundklasse eines Plug-ins; der Server erzeugt sie und ruft init() vor onEnable() auf
 */
public abstract class JavaPlugin implements Plugin {
    private Logger logger;
    private File dataFolder;
    private Map<String, PluginCommand> commands;

    public final void init(String name, File dataFolder, Map<String, PluginCommand> commands) {
        this.logger = Logger.getLogger(name);
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public Logger getLogger() {
        return logger;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * Gibt einen Befehl aus der plugin.yml zurück, sonst null
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
