package it.obvizo.appbirra.storage.recipes;

import java.util.Comparator;

/**
 * Orders a mix of MaltAddition, HopAddition and Yeast: malts, then hops, then yeasts. Malts and
 * hops go heavier first; yeasts keep their order.
 */
public class IngredientComparator implements Comparator<Object> {

    @Override
    public int compare(Object first, Object second) {
        int byKind = Integer.compare(kind(first), kind(second));
        if (byKind != 0) {
            return byKind;
        }
        return Double.compare(grams(second), grams(first));
    }

    private static int kind(Object ingredient) {
        if (ingredient instanceof MaltAddition) {
            return 0;
        }
        if (ingredient instanceof HopAddition) {
            return 1;
        }
        return 2;
    }

    private static double grams(Object ingredient) {
        if (ingredient instanceof MaltAddition) {
            return ((MaltAddition) ingredient).getWeight().getGrams();
        }
        if (ingredient instanceof HopAddition) {
            return ((HopAddition) ingredient).getWeight().getGrams();
        }
        return 0;
    }
}
