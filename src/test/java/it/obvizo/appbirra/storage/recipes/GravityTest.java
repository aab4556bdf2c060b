/*
 * Tests Recipe's gravity figures on BrewTest's brew() recipe, whose numbers match 5 kg of 37-point
 * malt mashed at 75 % for 23 l with a 28 l boil. It also covers the efficiency each malt use
 * takes, late and fermenter additions, diluted and concentrated boils, an unreadable evaporation
 * value, and losses with their fallbacks. Each test builds its own recipe.
 */
package it.obvizo.appbirra.storage.recipes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GravityTest extends BrewTest {

    @Test
    public void gravityOfAMashedRecipe() {
        Recipe recipe = brew();

        // 5 kg × 37 points × 75 % = 138.75, × 10 over 23 l
        assertEquals(1.0603261, recipe.getOg(), 1e-7);
        assertEquals(14.7987, recipe.getOgPlato(), 1e-4);
        // over 28 l − 4 l evaporated
        assertEquals(57.8125, recipe.getOgfinale(), 1e-7);
        // With no late or fermenter malt, the real and fermenter figures equal the post-boil
        // 57.8125 points.
        assertEquals(57.8125, recipe.getOgreale(), 1e-7);
        assertEquals(1.0578125, recipe.getOginferm(), 1e-7);
        // 24 l less its 0.026 / 1.026 share
        assertEquals(23.3918129, recipe.getvolpostboil(), 1e-7);
        // The kettle gravity spreads 1387.5 over the full 28 l, giving 49.5536 points.
        assertEquals(1.0495536, recipe.getOgibu(), 1e-7);
        // Potential counts the 5 × 37 points with no efficiency.
        assertEquals(185, recipe.getOgpotenziale(), 1e-9);
        assertEquals(1.0603, recipe.ogcalcolo1(60.3), 1e-12);
    }

    @Test
    public void efficiencyRulePerMaltUse() {
        String[] uses = {"mash", "", "infusione", "boil", "late", "ferm"};
        // 1 kg at 1.040 in 10 l: kettle gravity (no late or fermenter malt; infusion at 20 %)
        double[] kettle = {1.030, 1.030, 1.008, 1.040, 1.000, 1.000};
        // and original gravity, where only mashed and unflagged malts take the efficiency
        double[] original = {1.030, 1.030, 1.040, 1.040, 1.040, 1.040};
        // A fresh recipe per use keeps malts from adding up. Mash or unflagged malt gives 40 ×
        // 0.75 = 30 points, infusion 40 × 0.2 = 8 in the kettle, and boil the whole 40. The use
        // string labels any failure.
        for (int i = 0; i < uses.length; i++) {
            Recipe recipe = new Recipe();
            recipe.setEfficiency(75);
            recipe.setBatchVolume(10 * GAL);
            recipe.addFermentable(malt("Pilsner", 1, 1.040, 3.5, uses[i]));
            assertEquals(uses[i], kettle[i], recipe.getOgibu2(10), 1e-9);
            assertEquals(uses[i], original[i], recipe.getOg(), 1e-9);
        }
    }

    @Test
    public void lateMaltsAddVolumeAfterTheBoilAndFermenterMaltsOnlyPoints() {
        Recipe recipe = brew();
        recipe.addFermentable(malt("Extract", 3, 1.044, 8, "late"));
        recipe.addFermentable(malt("Honey", 0.75, 1.035, 2, "ferm"));

        // (138.75 + 132 + 26.25) × 10 over 24 l + 3 / 1.5 l
        assertEquals(114.2307692, recipe.getOgfinale(), 1e-7);
        assertEquals(1.1041346, recipe.getOginferm(), 1e-7);
        // The real gravity ignores the late and fermenter malts and stays at 57.8125.
        assertEquals(57.8125, recipe.getOgreale(), 1e-7);
        // 185 + 3 × 44 = 317: the fermenter honey is left out of the potential.
        assertEquals(317, recipe.getOgpotenziale(), 1e-9);
    }

    @Test
    public void waterAddedOrConcentratedBoil() {
        Recipe recipe = brew();

        // Diluting to 30 l less 4 l evaporated, or concentrating with 2 l, both spread 1387.5 over
        // 26 l.
        assertEquals(53.3653846, recipe.getOgfinalelista(30 * GAL), 1e-7);
        assertEquals(53.3653846, recipe.getOgfinaleconcentrata(2), 1e-7);
        assertEquals(1.0533654, recipe.getOginfermpulito(2), 1e-7);
        assertEquals(1.0578125, recipe.getOginfermconcentrata(2), 1e-7);
        // This is exactly 0.005 above getOgibu's 1.0495536.
        assertEquals(1.0545536, recipe.getOgibuxconc(5), 1e-7);
        // 57.8125 × (24 − 0.608) / 23
        assertEquals(58.7973557, recipe.getOgrealeconcentrata(), 1e-7);
        // over batch litres plus 1 l of losses
        recipe.setPturb("1");
        assertEquals(57.8125, recipe.getOgfinalexrescale(), 1e-7);
    }

    @Test
    public void unparsableEvaporationCountsAsNone() {
        Recipe recipe = brew();
        recipe.setPevapo("x");
        // With no evaporation, 1387.5 / 28 = 49.5536, and the post-boil volume is 28 / 1.026.
        assertEquals(49.5535714, recipe.getOgfinale(), 1e-7);
        assertEquals(27.2904483, recipe.getvolpostboil(), 1e-7);
    }

    @Test
    public void lossesAndTheirFallbacks() {
        Recipe recipe = brew();
        recipe.addHop(hop(30, HopUsage.BOIL, 60, "", ""));
        recipe.setPturb("1");
        recipe.setPturb2("0.5");
        recipe.setPluppoli("10");
        // 1 + 0.5 + 10 × 0.030 kg of hops = 1.8. The next steps show that an empty hop loss falls
        // back to the saved 20 (giving 2.1), and that an unreadable trub value zeroes the whole
        // sum.
        assertEquals(1.8, recipe.getperdite(), 1e-9);

        saveSetting("perditaluppoli", "20");
        recipe.setPluppoli("");
        assertEquals(2.1, recipe.getperdite(), 1e-9);

        recipe.setPturb("x");
        assertEquals(0, recipe.getperdite(), 1e-9);
    }
}
