package it.obvizo.appbirra.util;

import java.util.Locale;

/**
 * Number formatting and Tinseth's hop bitterness.
 */
public class Util {

    /**
     * The value with that many decimals, in the device's own format, for display.
     */
    public static String fromDouble(double value, int decimals) {
        return fromDouble(value, decimals, true);
    }

    /**
     * With localized false, a plain form ("12.345") that Double.parseDouble reads back.
     */
    public static String fromDouble(double value, int decimals, boolean localized) {
        return String.format(localized ? Locale.getDefault() : Locale.US, "%." + decimals + "f", value);
    }

    public static Double toDouble(String value) {
        return Double.valueOf(value);
    }

    /**
     * Tinseth's utilisation: 1.65 × 0.000125^(gravity − 1) × (1 − e^(−0.04 × minutes)) / 4.15.
     * The volumes take no part in it.
     */
    public static double calculateHopUtilization(double minutes, double gravity, double litres, double boilVolume) {
        double bigness = 1.65 * Math.pow(0.000125, gravity - 1);
        double boilTimeFactor = (1 - Math.exp(-0.04 * minutes)) / 4.15;
        return bigness * boilTimeFactor;
    }

    /**
     * IBU = utilisation × alpha / 100 × grams × 1000 / litres.
     */
    public static double getTinsethIbu(double minutes, double grams, double percentAlpha, double litres, double boilVolume, double gravity) {
        double utilization = calculateHopUtilization(minutes, gravity, litres, boilVolume);
        return utilization * percentAlpha / 100 * grams * 1000 / litres;
    }
}
