/*
 * Tests the printed ingredient list in metric and imperial units, and the rescaling string. In
 * that string malts and hops are written name:weight, ended by "mmm" or "lll", and separated by
 * "---". The string is built by creamaltoriscalato, which also leaves the future gravity and total
 * IBU in publicvar.
 */
package it.obvizo.appbirra.storage.recipes;

import static org.junit.Assert.assertEquals;

import it.obvizo.appbirra.fragments.publicvar;
import it.obvizo.appbirra.settings.Settings;

import org.junit.Test;

public class PrintAndRescaleTest extends BrewTest {

    /**
     * A 30 g pellet boil hop, 50 g of Saaz dry-hopped for 4 days with empty type and technique,
     * and two packs of US-05.
     */
    private static Recipe brewWithHopsAndYeast() {
        Recipe recipe = brew();
        recipe.addHop(hop(30, HopUsage.BOIL, 60, "Pellet", ""));
        recipe.addHop(new HopAddition(new Hop("Saaz", 3.5, ""), new Weight(50), HopUsage.DRY_HOP, 0, 4, "", ""));
        recipe.addYeast(new Yeast("US-05", 80, 2));
        return recipe;
    }

    @Test
    public void printedListInMetric() {
        assertEquals("\nGrist:\n100.0 % Pilsner kg 5.00 ( In Mash )\n"
                + "\nLuppoli:\n60 min  g 30.0 Cascade (10.0%) \nBoil Pellet Libero\n"
                + "4 giorni  g 50.0 Saaz (3.5%) \nDry hop Coni Libero\n"
                + "\nLieviti:\n2 US-05\n", brewWithHopsAndYeast().getlistatoprint(publicvar.miocontext));
    }

    @Test
    public void printedListInImperial() {
        // The same list in pounds and ounces: 5 kg gives 11.02 lb, 30 g gives 1.1 oz, 50 g gives
        // 1.8 oz. An empty hop type prints as "Coni" and an empty technique as "Libero".
        publicvar.unitamisura = Settings.Units.IMPERIAL;
        assertEquals("\nGrist:\n100.0 % Pilsner lb 11.02 ( In Mash )\n"
                + "\nLuppoli:\n60 min  oz 1.1 Cascade (10.0%) \nBoil Pellet Libero\n"
                + "4 giorni  oz 1.8 Saaz (3.5%) \nDry hop Coni Libero\n"
                + "\nLieviti:\n2 US-05\n", brewWithHopsAndYeast().getlistatoprint(publicvar.miocontext));
    }

    @Test
    public void rescaledToTheSameVolume() {
        Recipe recipe = brew();
        recipe.addHop(hop(30, HopUsage.BOIL, 60, "", ""));
        recipe.getTotalIbu();

        // malt: 57.8125 points × 23 l × 1.026 / (10 × 27.75) = 4.916 kg; the hop inverts
        // Tinseth at the rescaled boil gravity 1.04943
        assertEquals("Pilsner:4.916mmm---Cascade:29.466lll", recipe.creamaltoriscalato(23, 1.010, false));
        // The future gravity equals the post-boil 57.8125 points, and publicvar.ibut holds the
        // bitterness of the rescaled hop.
        assertEquals(1.0578125, publicvar.futuraog, 1e-9);
        assertEquals(29.7016, publicvar.ibut, 1e-4);
    }

    @Test
    public void hopsWithoutBitternessScaleByWeightPerLitre() {
        Recipe recipe = brew();
        recipe.addHop(new HopAddition(new Hop("Coriander", 0, "s"), new Weight(20), HopUsage.BOIL, 5, 0, "", ""));
        recipe.addHop(hop(40, HopUsage.DRY_HOP, 0, "", ""));
        recipe.addHop(hop(10, HopUsage.BOIL, 0, "", ""));
        // Rescaling to twice the 23 l doubles the spice, the dry hop and the zero-minute hop by
        // weight: 20 to 40, 40 to 80, 10 to 20.
        String rescaled = recipe.creamaltoriscalato(46, 1.010, false);
        assertEquals("---Coriander:40.000lllCascade:80.000lllCascade:20.000lll", rescaled.substring(rescaled.indexOf("---")));
    }

    @Test
    public void hopsWithNoTypeOrTechniqueAreRescaled() {
        Recipe recipe = brew();
        recipe.addHop(hop(30, HopUsage.BOIL, 60, null, ""));
        recipe.addHop(hop(30, HopUsage.BOIL, 60, "", null));
        recipe.getTotalIbu();

        // A null type or technique rescales like an empty one, so both hops give 29.466 g and
        // their bitterness adds up in ibut.
        assertEquals("Pilsner:4.916mmm---Cascade:29.466lllCascade:29.466lll", recipe.creamaltoriscalato(23, 1.010, false));
        assertEquals(2 * 29.7016, publicvar.ibut, 1e-4);
    }
}
