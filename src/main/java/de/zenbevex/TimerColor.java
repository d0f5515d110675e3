/*
 * Defines the sixteen selectable timer colors, each pairing a lowercase lookup key, a chat
 * formatting prefix and a German display label. Command input and saved data are resolved to a
 * constant through fromName. Help text and tab completion list the keys from getColorNames. The
 * timer display puts the chosen prefix in front of each part of the time text.
 */
package de.zenbevex;

/**
 * Enum für alle verfügbaren Minecraft-Farben
 */
public enum TimerColor {
    WHITE("white", "§f", "Weiß"),
    YELLOW("yellow", "§e", "Gelb"),
    GOLD("gold", "§6", "Gold"),
    RED("red", "§c", "Rot"),
    DARK_RED("darkred", "§4", "Dunkelrot"),
    GREEN("green", "§a", "Grün"),
    DARK_GREEN("darkgreen", "§2", "Dunkelgrün"),
    BLUE("blue", "§9", "Blau"),
    DARK_BLUE("darkblue", "§1", "Dunkelblau"),
    AQUA("aqua", "§b", "Türkis"),
    DARK_AQUA("darkaqua", "§3", "Dunkeltürkis"),
    LIGHT_PURPLE("lightpurple", "§d", "Hellviolett"),
    DARK_PURPLE("darkpurple", "§5", "Dunkelviolett"),
    GRAY("gray", "§7", "Grau"),
    DARK_GRAY("darkgray", "§8", "Dunkelgrau"),
    BLACK("black", "§0", "Schwarz");

    /**
     * Lowercase key that users type and that is stored as the saved color; fromName matches
     * against it.
     */
    private final String name;
    private final String colorCode;
    private final String displayName;

    TimerColor(String name, String colorCode, String displayName) {
        this.name = name;
        this.colorCode = colorCode;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Findet eine TimerColor anhand des Namens
     */
    public static TimerColor fromName(String name) {
        if (name == null) return null;
        
        // Lowercasing makes the lookup case-insensitive, e.g. "DarkRed" becomes "darkred" and
        // matches DARK_RED, because every key is stored in lowercase.
        String lowerName = name.toLowerCase();
        for (TimerColor color : values()) {
            if (color.getName().equals(lowerName)) {
                return color;
            }
        }
        // Unknown keys yield null rather than the default, so each caller picks its own fallback.
        return null;
    }

    /**
     * Gibt alle verfügbaren Farbnamen zurück
     */
    public static String[] getColorNames() {
        // Keys come out in declaration order, so listings start with white and end with black.
        TimerColor[] colors = values();
        String[] names = new String[colors.length];
        for (int i = 0; i < colors.length; i++) {
            names[i] = colors[i].getName();
        }
        return names;
    }

    /**
     * Gibt alle verfügbaren Farben mit Farbcodes zurück
     */
    public static String getAllColorNames() {
        StringBuilder sb = new StringBuilder();
        TimerColor[] colors = values();
        for (int i = 0; i < colors.length; i++) {
            // The separator goes only between entries, so there is no leading or trailing comma.
            if (i > 0) sb.append(", ");
            // Each key is written in its own color followed by a fixed suffix, e.g. the first
            // entry is "§fwhite§r".
            sb.append(colors[i].getColorCode()).append(colors[i].getName()).append("§r");
        }
        return sb.toString();
    }

    /**
     * Gibt die Standard-Farbe zurück
     */
    public static TimerColor getDefault() {
        // Used when nothing is saved or the saved key is unknown.
        return YELLOW;
    }
}
