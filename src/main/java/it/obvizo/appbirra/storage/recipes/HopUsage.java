package it.obvizo.appbirra.storage.recipes;

/**
 * When a hop goes in. The four flame-out steps are timed as 5, 10, 15 and 20 minutes of boil.
 */
public enum HopUsage {
    BOIL("Boil"),
    FIRST_WORT("First wort"),
    FLAMEOFF15("Flame out 15 min"),
    FLAMEOFF30("Flame out 30 min"),
    FLAMEOFF45("Flame out 45 min"),
    FLAMEOFF60("Flame out 60 min"),
    WHIRLPOOL("Whirlpool"),
    DRY_HOP("Dry hop");

    private final String text;

    HopUsage(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
