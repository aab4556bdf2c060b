/*
 * Tests how Recipe turns publicvar.og into a final gravity, using yeast attenuation, mash rest
 * temperatures and per-malt coefficients, and which error counters and texts calcolofgnuova leaves
 * in publicvar. Each test starts from the same 4 kg Pilsner recipe, adds a yeast and sets its
 * rests, then calls calcolofgnuova. Only after that call does it read the publicvar fields. The 50
 * points behind every expected value come from publicvar.og. They do not come from the recipe's
 * own malt, which would give 4 × 37 × 0.75 × 10 / 23 ≈ 48.3.
 */
package it.obvizo.appbirra.storage.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.obvizo.appbirra.R;
import it.obvizo.appbirra.fragments.publicvar;

import org.junit.Before;
import org.junit.Test;

public class FinalGravityTest extends BrewTest {

    private Recipe recipe;

    /**
     * publicvar.og is set before the Recipe exists, so the shared 1.050 is in place for every
     * calculation in the test.
     */
    @Before
    public void newRecipe() {
        publicvar.og = 1.050;
        recipe = new Recipe();
        recipe.setEfficiency(75);
        recipe.setBatchVolume(23 * GAL);
        recipe.addFermentable(malt("Pilsner", 4, 1.037, 3.5, "mash"));
    }

    /**
     * Fills only the first mash rest, passed as strings because the Recipe setters take text.
     */
    private void rest(double celsius, double minutes) {
        recipe.settemperatura1(String.valueOf(celsius));
        recipe.setminuti1(String.valueOf(minutes));
    }

    @Test
    public void finalGravityAlcoholAndCalories() {
        recipe.addFermentable(malt("Crystal 120", 1, 1.037, 120, "mash"));
        recipe.addYeast(new Yeast("US-05", 80, 1));
        rest(68, 60);

        // US-05 averages 80 % (class 78), 68 °C takes 9.6 off: 70.4 %. Pilsner keeps 40 of the 50
        // points and its coefficient 1, Crystal 120 the other 10 and coefficient 0.75.
        double fg = 1 + 0.040 * (1 - 0.704) + 0.010 * (1 - 0.75 * 0.704);
        assertEquals(fg, recipe.calcolofgnuova(), 1e-9);
        assertEquals(0, publicvar.errore1);
        assertEquals(0, publicvar.errore2);
        assertEquals(0, publicvar.errore4);
        assertEquals("", publicvar.testoerrore4);
        // Passing the adjusted 70.4 % and the listed 80 % straight to getFgnuova reproduces the
        // same 1.01656.
        assertEquals(fg, recipe.getFgnuova(70.4, 80), 1e-9);
        // The final gravity works out to 1 + 0.01184 + 0.00472 = 1.01656, so the ABV is (50 −
        // 16.56) / 7.45 ≈ 4.49 %.
        assertEquals((50 - 16.56) / 7.45, recipe.getAbv(), 1e-9);
        assertEquals(4.21568, recipe.getFgPlato(), 1e-5);
        assertEquals(14.4908, recipe.getCaloriesPerOz(), 1e-4);
        // getaatenuation reports the yeast's listed 80 %, not the rest-adjusted 70.4 %.
        assertEquals(80, recipe.getaatenuation(), 0);
        // getFg applies a plain attenuation to the 50 points: 50 × (1 − 0.75) = 12.5, so 1.0125.
        assertEquals(1.0125, recipe.getFg(75), 1e-12);
    }

    @Test
    public void twoRestsAreWeightedByTheMinutesOfTheLower() {
        recipe.addYeast(new Yeast("S-04", 76, 1));
        rest(64, 20);
        // The 20-minute lower rest covers half of the 40 minutes the calculation looks for. So 64
        // and 67 °C weigh 0.5 each, giving 65.5 °C, and 77.05 % applies to all 50 points.
        recipe.settemperatura2("67");
        recipe.setminuti2("30");

        // 65.5 °C in class 74: 0.5 × 2.1 + 0.5 × 0 = 1.05 on top of 76
        assertEquals(1.050 - 0.050 * 0.7705, recipe.calcolofgnuova(), 1e-9);
        assertEquals(0, publicvar.errore4);
    }

    @Test
    public void noRestOfFortyMinutesUsesThePlainYeastAttenuation() {
        recipe.addYeast(new Yeast("US-05", 80, 1));
        String missingRest = "\n\n" + publicvar.miocontext.getString(R.string.errore4);

        // With no rest at all, US-05's plain 80 % gives 50 × 0.2 = 10 points, and the error
        // counters errore1, errore2 and errore4 are raised.
        assertEquals(1.010, recipe.calcolofgnuova(), 1e-9);
        assertEquals(1, publicvar.errore1);
        assertEquals(1, publicvar.errore2);
        assertEquals(1, publicvar.errore4);
        assertEquals(missingRest, publicvar.testoerrore1);
        assertEquals(missingRest, publicvar.testoerrore4);

        // extract brewing needs no rest
        recipe.setptecnologia("EG");
        // Recalculating on the same recipe as "EG" gives the same gravity with the counters back
        // at zero and the texts emptied.
        assertEquals(1.010, recipe.calcolofgnuova(), 1e-9);
        assertEquals(0, publicvar.errore1);
        assertEquals(0, publicvar.errore2);
        assertEquals(0, publicvar.errore4);
        assertEquals("", publicvar.testoerrore1);
        assertEquals("", publicvar.testoerrore4);
    }

    @Test
    public void maltsOutsideTheMashUseTheYeastsOwnAttenuation() {
        // Late malt takes no efficiency. Pilsner's 111 points and the late 37 therefore split the
        // 50 points 75:25, with 37.5 at 70.4 % and 12.5 at 80 %.
        recipe.addFermentable(malt("Pale Ale", 1, 1.037, 6.5, "late"));
        recipe.addYeast(new Yeast("US-05", 80, 1));
        rest(68, 60);

        // mashed 111 of 148 points at 70.4 %, late 37 at 80 %
        assertEquals(1 + 0.0375 * (1 - 0.704) + 0.0125 * (1 - 0.80), recipe.calcolofgnuova(), 1e-9);
    }

    @Test
    public void aYeastMissingFromTheTable() {
        recipe.addYeast(new Yeast("Kveik", 75, 1));
        rest(66, 60);

        // A yeast the table lacks gets no temperature adjustment: 50 × (1 − 0.75) gives 1.0125.
        assertEquals(1.0125, recipe.calcolofgnuova(), 1e-9);
        assertEquals(publicvar.miocontext.getString(R.string.errore7), publicvar.testoerrore7);

        recipe.setptecnologia("EG");
        recipe.calcolofgnuova();
        assertEquals(publicvar.miocontext.getString(R.string.errore7eg), publicvar.testoerrore7);
    }

    @Test
    public void aMaltMissingFromTheCoefficients() {
        recipe.addFermentable(malt("Homegrown", 1, 1.037, 5, "mash"));
        recipe.addYeast(new Yeast("US-05", 80, 1));
        rest(68, 60);

        // One malt without a coefficient sends the whole result back to the plain 80 %, even for
        // the known Pilsner. The missing malt's name ends errore5's text.
        assertEquals(1.010, recipe.calcolofgnuova(), 1e-9);
        assertEquals(1, publicvar.errore5);
        String text = publicvar.testoerrore5;
        assertTrue(text, text.contains(publicvar.miocontext.getString(R.string.errore5)));
        assertTrue(text, text.endsWith("Homegrown\n"));
    }
}
