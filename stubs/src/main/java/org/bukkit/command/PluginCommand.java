// Stand-in des Server-API (org.bukkit): kein echter Server, nur was das Plug-in aufruft.
package org.bukkit.command;

/**
 * Ein Befehl aus der plugin.yml mit seinem Ausführer und seiner Vervollständigung
 */
public class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    public TabCompleter getTabCompleter() {
        return tabCompleter;
    }
}
