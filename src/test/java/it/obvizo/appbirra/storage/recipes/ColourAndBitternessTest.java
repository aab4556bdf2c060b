/*
 * Checks Recipe's colour and bitterness against worked values. It covers SRM from malt colour
 * units, with losses counted as extra volume, and Tinseth IBU for a boil hop. It also covers the
 * factors for hop form, holding and timing, a boil longer than the hops, the concentrated-boil
 * scaling, and the longest hop time.
 */
package it.obvizo.appbirra.storage.recipes;

import static org.junit.Assert.assertEquals;

import it.obvizo.appbirra.fragments.publicvar;

import org.junit.Test;

public class ColourAndBitternessTest extends BrewTest {

    @Test
    public void colourFromMaltColourUnits() {
        Recipe recipe = new Recipe();
        recipe.setPturb("0");
        recipe.setPturb2("0");
        recipe.setBatchVolume(5);
        // With no malt the colour is 0, not a division error.
        assertEquals(0, recipe.getSrm(), 0);

        // colour 3.3, 10 lb, 5 gal: 29.97 / 5 = 5.99, 1.4922 × 5.99^0.6859
        recipe.addFermentable(malt("Pilsner", 4.5359237, 1.037, 3.3, "mash"));
        assertEquals(5.0966, recipe.getSrm(), 1e-4);
        // losses count as volume: one more gallon
        recipe.setPturb("3.785411784");
        // With the extra gallon, 29.97 / 6 = 4.995, and 1.4922 × 4.995^0.6859 ≈ 4.4975.
        assertEquals(4.4975, recipe.getSrm(), 1e-4);
    }

    @Test
    public void bitternessOfABoilHop() {
        Recipe recipe = brew();
        recipe.addHop(hop(30, HopUsage.BOIL, 60, "", ""));
        // The dry hop adds nothing, so the total is the boil hop's alone.
        recipe.addHop(hop(50, HopUsage.DRY_HOP, 0, "", ""));

        // Tinseth: 60 min at 1.04955 over 23.39 l post-boil, 30 g at 10 %
        assertEquals(29.7016, recipe.getTotalIbu(), 1e-4);
        // With argument 0, the same total is expected as from getTotalIbu.
        assertEquals(29.7016, recipe.getTotalIbuli(0), 1e-4);
    }

    @Test
    public void hopFormAndTimingFactors() {
        Recipe recipe = brew();
        HopAddition plain = hop(30, HopUsage.BOIL, 60, "", "");
        recipe.addHop(plain);
        double base = recipe.getTotalIbu();
        // Set after base is taken. The whirlpool cases below expect half of base with it at 50.
        publicvar.percutil = 50;

        // Each factor multiplies the plain boil result: pellets 1.15, plugs 1.075, a hop bag 0.93.
        assertEquals(base * 1.15, recipe.getIbuContribution(hop(30, HopUsage.BOIL, 60, "Pellet", "")), 1e-9);
        assertEquals(base * 1.075, recipe.getIbuContribution(hop(30, HopUsage.BOIL, 60, "Plugs", "")), 1e-9);
        assertEquals(base * 0.93, recipe.getIbuContribution(hop(30, HopUsage.BOIL, 60, "", "Hop Bag")), 1e-9);
        // first wort hops boil the whole 60 minutes, × 1.1
        assertEquals(base * 1.1, recipe.getIbuContribution(hop(30, HopUsage.FIRST_WORT, 0, "", "")), 1e-9);
        // whirlpool: 61 stands for 60 minutes, 60 for none, alpha at publicvar.percutil %
        assertEquals(base * 0.5, recipe.getIbuContribution(hop(30, HopUsage.WHIRLPOOL, 61, "", "")), 1e-9);
        assertEquals(0, recipe.getIbuContribution(hop(30, HopUsage.WHIRLPOOL, 60, "", "")), 1e-9);
        // a flame-out 15 counts as 5 minutes
        assertEquals(5.9211, recipe.getIbuContribution(hop(30, HopUsage.FLAMEOFF15, 0, "", "")), 1e-4);
        // the caller's gravity, 1.040
        assertEquals(32.3645, recipe.getIbuContribution1(plain, 1.040), 1e-4);
    }

    @Test
    public void boilLongerThanTheLongestHop() {
        Recipe recipe = brew();
        recipe.setBoilTime(90);
        recipe.addHop(hop(30, HopUsage.BOIL, 60, "", ""));
        // 30 min of evaporation before the hop: 26 l at 1.05337; 21.44 l after the boil
        assertEquals(31.3105, recipe.getTotalIbu(), 1e-4);

        // flame-out hops alone: post-boil gravity 1.0578 and volume
        Recipe flameOut = brew();
        flameOut.addHop(hop(30, HopUsage.FLAMEOFF60, 0, "", ""));
        assertEquals(16.7008, flameOut.getTotalIbu(), 1e-4);
    }

    @Test
    public void concentratedBoilScalesByTheLitresLeft() {
        Recipe recipe = brew();
        recipe.addHop(hop(30, HopUsage.BOIL, 60, "", ""));
        double plain = recipe.getTotalIbu();
        recipe.setCorrezione("C");
        // With correction "C" and deltacon 3, the expected IBU scales by (23 − 3) / 23 = 20/23,
        // about 0.87.
        publicvar.deltacon = 3;
        assertEquals(plain * 20 / 23, recipe.getTotalIbu(), 1e-9);
    }

    @Test
    public void longestHopTimeMapsWhirlpoolCodes() {
        Recipe recipe = brew();
        recipe.addHop(hop(30, HopUsage.WHIRLPOOL, 60, "", ""));
        // A whirlpool 60 counts as 0 minutes, so the longest time is 0. After adding a whirlpool
        // 61, which means 60 minutes, that hop outlasts the 30-minute boil hop.
        assertEquals(0, recipe.tempomax(), 0);
        recipe.addHop(hop(30, HopUsage.WHIRLPOOL, 61, "", ""));
        recipe.addHop(hop(30, HopUsage.BOIL, 30, "", ""));
        assertEquals(60, recipe.tempomax(), 0);
    }
}
