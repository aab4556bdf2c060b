package it.obvizo.appbirra.storage.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.obvizo.appbirra.fragments.publicvar;
import it.obvizo.appbirra.settings.Settings;

import org.junit.Before;
import org.junit.Test;

public class WaterTest extends BrewTest {

    private static final double MASH_GALLONS = 20 * GAL;
    private Recipe recipe;

    @Before
    public void twentyLitresMashFifteenSparge() {
        publicvar.valore_acqua_mash = 20;
        publicvar.sparge = 15;
        recipe = new Recipe();
        recipe.addFermentable(malt("Pilsner", 4, 1.037, 3.5, "mash"));
    }

    private double[] ph(String acid, String quantity) {
        return recipe.calculatePH("50", "10", "20", "40", "60", "50", "", "30", "5", "10", "20", "30", "100", "",
                acid, acid, "80", "80", quantity, "7.5", "5.8");
    }

    @Test
    public void mashPhAndSpargeAcid() {
        recipe.addFermentable(malt("Munich", 1, 1.037, 20, "mash"));
        double[] result = ph("Lattico", "0");

        // malt pH (5.75 × 4 + 5.43) / 5 = 5.686, plus (5.283 gal × 0.1085 / 11.02 lb + 0.013) × 40.98 / 50
        assertEquals(5.739283, result[0], 1e-6);
        // lactic acid at 80 % to take 15 l of alkalinity 100 from pH 7.5 to 5.8
        assertEquals(1.751225, result[1], 1e-6);
        assertEquals(50, publicvar.getCalcio, 0);
        assertEquals(30, publicvar.getSolfato1, 0);
    }

    @Test
    public void acidulatedMaltCountsAsAcidByWeight() {
        recipe.addFermentable(malt("Acidulated", 0.2, 1.035, 4, "mash"));
        // left out of the pH average, 200 g × 0.035274 × 4160.4 × 0.05 off the alkalinity
        assertEquals(5.395257, ph("Lattico", "0")[0], 1e-6);
    }

    @Test
    public void badInputGivesZeros() {
        double[] result = recipe.calculatePH("50", "x", "20", "40", "60", "50", "", "30", "5", "10", "20", "30", "100", "",
                "Lattico", "Lattico", "80", "80", "0", "7.5", "5.8");
        assertEquals(0, result[0], 0);
        assertEquals(0, result[1], 0);
    }

    @Test
    public void effectiveAlkalinityWithSaltsAndAcids() {
        assertEquals(40.983607, recipe.calculateEffectiveAlcalinity(50, "Lattico", 80, 0), 1e-6);
        // 1 g of baking soda, at the mash share 20 / 35 of the water, over the mash gallons
        publicvar.adjustBicarbonatoDiSodio = 1;
        assertEquals(40.983607 + 157.0 * 20 / 35 / MASH_GALLONS, recipe.calculateEffectiveAlcalinity(50, "Lattico", 80, 0), 1e-6);
        publicvar.adjustBicarbonatoDiSodio = 0;

        // in imperial units lactic acid is fluid ounces, citric acid ounces
        publicvar.unitamisura = Settings.Units.IMPERIAL;
        assertEquals(-116.72872, recipe.calculateEffectiveAlcalinity(50, "Lattico", 80, 0.1), 1e-5);
        assertEquals(-110.201229, recipe.calculateEffectiveAlcalinity(50, "Citric", 80, 0.1), 1e-6);

        // 1 g of chalk with no sparge water: 130 over the mash gallons, half as much in twice the water
        publicvar.adjustCarbonatoDiCalcio = 1;
        publicvar.sparge = 0;
        publicvar.valore_acqua_mash = 15;
        assertEquals(130 / (15 * GAL), recipe.calculateEffectiveAlcalinity(0, "Lattico", 80, 0), 1e-6);
        publicvar.valore_acqua_mash = 30;
        assertEquals(130 / (30 * GAL), recipe.calculateEffectiveAlcalinity(0, "Lattico", 80, 0), 1e-6);
    }

    @Test
    public void residualAlkalinity() {
        publicvar.getCalciorm = 70;
        publicvar.getMagnesiorm = 17;
        assertEquals(40, recipe.calculateResidualAlcalinity(100.0, 0, "Lattico", 80, 0), 1e-9);
        // no total given: the effective alkalinity of 50
        assertEquals(40.983607 - 60, recipe.calculateResidualAlcalinity(Double.NaN, 50, "Lattico", 80, 0), 1e-6);

        publicvar.getCalciors = 14;
        assertEquals(90, recipe.calculateResidualAlcalinity1(100.0, 0, "Lattico", 80, 0), 1e-9);
    }

    @Test
    public void spargeAcidByAcid() {
        double alkalinity = 100 * 0.819672131147541;
        assertEquals(1.751225, recipe.calcolophsparge(alkalinity, 7.5, 5.8, "Lactic", 80), 1e-6);
        assertEquals(1.430279, recipe.calcolophsparge(alkalinity, 7.5, 5.8, "Citrico", 80), 1e-6);
        assertEquals(1.430279, recipe.calcolophsparge(alkalinity, 7.5, 5.8, "Citric", 80), 1e-6);
        // an acid it does not know has no strength
        assertTrue(Double.isNaN(recipe.calcolophsparge(alkalinity, 7.5, 5.8, "Fosforico", 80)));
    }

    private void assertProfile(double[] expected) {
        ResultingWaterProfileType[] types = ResultingWaterProfileType.values();
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i].name(), expected[i], recipe.getResultingWaterProfile(types[i], -1.0), 1e-6);
        }
    }

    @Test
    public void waterProfilePerTechnology() {
        publicvar.getCalciorm = 50;
        publicvar.getMagnesiorm = 10;
        publicvar.getSodiorm = 20;
        publicvar.getClorurorm = 40;
        publicvar.getSolfatorm = 60;
        publicvar.adjustGypsum = 2;
        publicvar.adjustCloruroDiCalcio = 1;
        publicvar.adjustCloruroDiSodio = 0.5;
        publicvar.adjustEpsom = 1;
        // salts over the 5.283 mash gallons, then over 9.246 mash and sparge gallons
        double[] ag = {86.339953, 70.765688, 14.656057, 12.660604, 29.832607, 25.618633, 79.296360, 62.455063,
                135.291841, 103.023909, 0.586113, 0.606219};
        // BIAB mashes all 20 l at once (spargebab), with no sparge
        double[] biab = {86.339953, 86.339953, 14.656057, 14.656057, 29.832607, 29.832607, 79.296360, 79.296360,
                135.291841, 135.291841, 0.586113, 0.586113};
        assertProfile(ag);
        recipe.setptecnologia("BIAB");
        publicvar.spargebab = 20;
        assertProfile(biab);
        // the sparge salts: no sulfate at all leaves the ratio undefined, and the fallback is returned
        assertEquals(-1.0, recipe.getResultingWaterProfile1(ResultingWaterProfileType.MASH_CHLORIDE_SULFATE_RATIO, -1.0), 0);
        publicvar.adjustCloruroDiCalcio1 = 1;
        assertEquals(72 / MASH_GALLONS, recipe.getResultingWaterProfile1(ResultingWaterProfileType.MASH_CALCIUM, -1.0), 1e-9);
    }

    @Test
    public void mashSpargeAndTotalWater() {
        publicvar.getCalcio = 50;
        publicvar.adjustGypsum = 2;
        publicvar.getCalcio1 = 30;
        publicvar.adjustGypsum1 = 1;
        publicvar.getSolfato = 10;

        // 50 ppm + 2 g gypsum × 60 in 5.28 gal
        assertEquals(72.7124, recipe.mashacquamod()[0], 1e-4);
        assertEquals(10 + 2 * 147.4 / MASH_GALLONS, recipe.mashacquamod()[4], 1e-9);
        assertEquals(30 + 60 / (15 * GAL), recipe.solospargecquamod()[0], 1e-9);
        // both salt sets over all 35 l, on the mash water's ions
        assertEquals(50 + 180 / (35 * GAL), recipe.spargeacquamod()[0], 1e-9);
    }
}
