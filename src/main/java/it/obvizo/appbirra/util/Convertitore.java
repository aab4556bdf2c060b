package it.obvizo.appbirra.util;

import it.obvizo.appbirra.fragments.publicvar;
import it.obvizo.appbirra.settings.Settings;
import it.obvizo.appbirra.storage.recipes.Weight;

/**
 * Turns a quantity in the user's units into metric: imperial quantities are US fluid ounces and
 * ounces, metric ones pass through.
 */
public class Convertitore {

    private static final double ML_PER_FLUID_OUNCE = 29.5735295625;

    /**
     * Millilitres, with that many decimals, as text that Double.parseDouble reads.
     */
    public String toml(double quantity, int decimals) {
        double ml = quantity;
        if (publicvar.unitamisura == Settings.Units.IMPERIAL) {
            ml = quantity * ML_PER_FLUID_OUNCE;
        }
        return Util.fromDouble(ml, decimals, false);
    }

    public double togrammi(double quantity) {
        if (publicvar.unitamisura == Settings.Units.IMPERIAL) {
            return quantity * Weight.GRAMS_PER_OUNCE;
        }
        return quantity;
    }
}
