/*
 * Tests that a new Recipe takes its batch volume, boil time, efficiency, losses, evaporation and
 * technique from the saved settings. It also checks that each missing or unreadable value falls
 * back on its own, and that imperial units turn litres into gallons. Settings are saved before
 * construction, because the constructor reads them.
 */
package it.obvizo.appbirra.storage.recipes;

import static org.junit.Assert.assertEquals;

import it.obvizo.appbirra.fragments.publicvar;
import it.obvizo.appbirra.settings.Settings;

import org.junit.Test;

public class NewRecipeTest extends BrewTest {

    @Test
    public void newRecipeTakesTheSettings() {
        saveSetting("batchvolume", "20");
        saveSetting("tboil", "90");
        saveSetting("efficienza", "75");
        saveSetting("perditaturb", "1.5");
        saveSetting("evaporazione", "4");
        saveSetting("tecniche", "BIAB");

        Recipe recipe = new Recipe();

        assertEquals("Nuova ricetta", recipe.getName());
        assertEquals(20, recipe.getBatchVolume(), 1e-9);
        assertEquals(90, recipe.getBoilTime(), 1e-9);
        assertEquals(75, recipe.getEfficiency(), 1e-9);
        assertEquals("1.5", recipe.getPturb());
        assertEquals("4", recipe.getPevapo());
        assertEquals("BIAB", recipe.getptecnologia());
    }

    @Test
    public void missingOrBadNumbersFallBackEachOnItsOwn() {
        saveSetting("tboil", "novanta");
        saveSetting("efficienza", "80");

        // The boil time "novanta" can't be read, so it alone falls back to 60 while the saved
        // efficiency of 80 is kept. The unsaved batch volume becomes 23 and the technique "AG".
        Recipe recipe = new Recipe(7);

        assertEquals(7, recipe.getId());
        assertEquals(23, recipe.getBatchVolume(), 1e-9);
        assertEquals(60, recipe.getBoilTime(), 1e-9);
        assertEquals(80, recipe.getEfficiency(), 1e-9);
        assertEquals("AG", recipe.getptecnologia());
    }

    @Test
    public void imperialConvertsLitresToGallons() {
        publicvar.unitamisura = Settings.Units.IMPERIAL;
        saveSetting("batchvolume", "20");
        // 20 l is 5.28344 gallons. An empty value falls back to 23 l, which is 6.07596 gallons.
        assertEquals(5.28344103125, new Recipe().getBatchVolume(), 1e-9);

        saveSetting("batchvolume", "");
        assertEquals(6.07596, new Recipe().getBatchVolume(), 1e-9);
    }

    @Test
    public void metricDefaults() {
        Recipe recipe = new Recipe();
        recipe.setMetricDefaults();
        assertEquals(1, recipe.getBatchVolume(), 1e-9);
        assertEquals(7.66099, recipe.getBoilVolume(), 1e-9);
    }
}
