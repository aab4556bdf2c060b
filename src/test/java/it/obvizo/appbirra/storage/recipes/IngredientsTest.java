/*
 * Tests how Recipe groups and weighs its ingredients and how the malt catalogue is searched. It
 * checks the ingredient order, the yeast flag, the malt weights by use (late, boil and fermenter
 * malts as litres), hop weights that leave out spices and dry hops, and catalogue lookups by name.
 * Every test builds its own recipe, so nothing carries over between them.
 */
package it.obvizo.appbirra.storage.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import it.obvizo.appbirra.fragments.publicvar;
import it.obvizo.appbirra.storage.malt.MaltInfoList;
import it.obvizo.appbirra.storage.malt.MaltStorage;

import java.util.Arrays;

import org.junit.Test;

public class IngredientsTest extends BrewTest {

    @Test
    public void ingredientsComeMaltsHopsYeastsHeavierFirst() {
        Recipe recipe = new Recipe();
        Yeast yeast = new Yeast("US-05", 80, 1);
        HopAddition lightHop = hop(10, HopUsage.BOIL, 10, "", "");
        MaltAddition lightMalt = malt("Munich", 1, 1.037, 20, "mash");
        HopAddition heavyHop = hop(30, HopUsage.BOIL, 60, "", "");
        MaltAddition heavyMalt = malt("Pilsner", 4, 1.037, 3.5, "mash");
        assertFalse(recipe.hasYeast());
        recipe.addYeast(yeast);
        recipe.addHop(lightHop);
        recipe.addFermentable(lightMalt);
        recipe.addHop(heavyHop);
        // The additions go in mixed and light-first on purpose, so the order asserted next can
        // only come from the recipe's sorting.
        recipe.addFermentable(heavyMalt);

        // Malts come before hops and hops before yeast, and within each group the heavier comes
        // first.
        assertEquals(Arrays.asList(heavyMalt, lightMalt, heavyHop, lightHop, yeast), recipe.getIngredients());
        assertTrue(recipe.hasYeast());
        // Only the 4 + 1 kg of malt counts, and the result is in grams.
        assertEquals(5000, recipe.getTotalMaltWeight().getGrams(), 1e-9);
    }

    @Test
    public void maltWeightsByUse() {
        Recipe recipe = new Recipe();
        recipe.addFermentable(malt("Pilsner", 4, 1.037, 3.5, "mash"));
        recipe.addFermentable(malt("Munich", 1, 1.037, 20, ""));
        recipe.addFermentable(malt("Pale Ale", 2, 1.037, 6.5, "infusione"));
        recipe.addFermentable(malt("Extract", 3, 1.044, 8, "late"));
        recipe.addFermentable(malt("Sugar", 1.5, 1.046, 0, "boil"));
        recipe.addFermentable(malt("Honey", 0.75, 1.035, 2, "ferm"));

        // Only "mash" counts as mashed grain. The unflagged Munich joins the grain total 4 + 1 + 2
        // = 7, and the grist adds every use: 12.25 kg.
        assertEquals(4, recipe.getpesogranimash(), 1e-9);
        assertEquals(2, recipe.getpesograniinfusione(), 1e-9);
        assertEquals(7, recipe.getpesograni(), 1e-9);
        assertEquals(12.25, recipe.getpesogrist(), 1e-9);
        // late, boil and fermenter kilograms count as litres: kg / 1.5
        assertEquals(2, recipe.getpesolate(), 1e-9);
        assertEquals(1, recipe.getpesoboil(), 1e-9);
        assertEquals(0.5, recipe.getpesoinferm(), 1e-9);
        // 2 kg of infusion grain: (3 × 1.026 − 0.8) × 2 hot, (3 − 0.8) × 2 cold
        assertEquals(4.556, recipe.volumemostoinfusionecaldo(), 1e-9);
        assertEquals(4.4, recipe.volumemostoinfusione(), 1e-9);
    }

    @Test
    public void hopWeightsLeaveOutSpicesAndDryHops() {
        Recipe recipe = new Recipe();
        HopAddition coriander = new HopAddition(new Hop("Coriander", 0, "s"), new Weight(20), HopUsage.BOIL, 5, 0, "", "");
        HopAddition boil = hop(30, HopUsage.BOIL, 60, "", "");
        recipe.addHop(boil);
        recipe.addHop(hop(50, HopUsage.DRY_HOP, 0, "", ""));
        recipe.addHop(coriander);
        recipe.addHop(new HopAddition(new Hop("Orange peel", 0, "a"), new Weight(5), HopUsage.BOIL, 5, 0, "", ""));

        // Only the 30 g boil hop counts, in kilograms. The spice types "s" and "a" and the dry hop
        // are left out.
        assertEquals(0.030, recipe.getTotalpesoluppoli(), 1e-9);
        assertEquals(0.030, recipe.getpesoluppoli(), 1e-9);
        assertEquals(0.030, recipe.getpesocontr(boil), 1e-9);
        // A spice contributes nothing on its own as well.
        assertEquals(0, recipe.getpesocontr(coriander), 1e-9);
    }

    @Test
    public void recipeMaltsAreLookedUpInTheCatalogue() {
        Recipe recipe = brew();
        recipe.addFermentable(malt("Homegrown", 1, 1.030, 5, "mash"));
        MaltInfoList catalogue = new MaltStorage(publicvar.miocontext).getMalts();

        assertEquals(0, recipe.pippo(), 0);
        assertEquals(20, catalogue.findByName("Munich").getColor(), 1e-9);
        // findByName returns the same catalogue entry as get(0), not a copy, and null for a name
        // it lacks.
        assertSame(catalogue.get(0), catalogue.findByName("Pilsner"));
        assertNull(catalogue.findByName("Homegrown"));
    }
}
