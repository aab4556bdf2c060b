/*
 * Keeps one mutable mass in grams and derives kilograms, ounces and pounds by division, so
 * 453.59237 g gives 1 pound.
 */
package it.obvizo.appbirra.storage.recipes;

/**
 * A weight kept in grams.
 */
public class Weight {

    public static final double GRAMS_PER_OUNCE = 28.349523125;
    private static final double GRAMS_PER_POUND = 453.59237;

    private double grams;

    public Weight() {
        this(0.0);
    }

    public Weight(double grams) {
        this.grams = grams;
    }

    /**
     * Changes this object in place, so every holder of the same Weight sees the sum.
     */
    public void add(Weight weight) {
        this.grams = this.grams + weight.getGrams();
    }

    public double getGrams() {
        return this.grams;
    }

    public double getKilograms() {
        return this.grams / 1000;
    }

    public double getOunces() {
        return this.grams / GRAMS_PER_OUNCE;
    }

    public double getPounds() {
        return this.grams / GRAMS_PER_POUND;
    }
}
