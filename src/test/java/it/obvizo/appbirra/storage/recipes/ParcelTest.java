/*
 * Tests that a Recipe written to an Android Parcel and read back through CREATOR matches the
 * original. The test marshals both to bytes, so any field written but read into the wrong place
 * shows up as a difference, then spot-checks fields of the copy, its malts, hops and yeast.
 */
package it.obvizo.appbirra.storage.recipes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;

public class ParcelTest extends BrewTest {

    /**
     * Writes the recipe into a pooled parcel and returns its raw bytes, recycling the parcel once
     * they are taken.
     */
    private static byte[] marshall(Recipe recipe) {
        Parcel parcel = Parcel.obtain();
        recipe.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    @Test
    public void aRecipePassesThroughAParcelWhole() {
        Recipe recipe = brew();
        // every parceled field gets a value of its own, so a field read into another shows
        recipe.setId(4);
        recipe.setCorrezione("0");
        recipe.setPconcentra(true);
        recipe.setPturb("1.1");
        recipe.setPturb2("1.2");
        recipe.setPgrani("1.3");
        recipe.setPluppoli("1.4");
        recipe.setMash("1.5");
        recipe.setperdmash("1.6");
        recipe.setDead("1.7");
        recipe.setptecnologia("BIAB");
        recipe.setNotes("appunti");
        recipe.setBrewerName("Ada");
        recipe.setminuti0("10");
        recipe.settemperatura0("52");
        recipe.setrampa7("3");
        recipe.setminuti7("5");
        recipe.settemperatura7("78");
        recipe.setstep0("Protein");
        recipe.setstep7("Mash out");
        recipe.addFermentable(malt("Crystal 120", 0.3, 1.034, 120, "late"));
        recipe.addHop(new HopAddition(new Hop("Saaz", 3.5, ""), new Weight(40), HopUsage.DRY_HOP, 0, 4, "Pellet", "Hop Bag"));
        recipe.addYeast(new Yeast("US-05", 80, 2));

        Parcel parcel = Parcel.obtain();
        recipe.writeToParcel(parcel, 0);
        // Rewinding to the start is needed, or createFromParcel would read from the end of the
        // written data.
        parcel.setDataPosition(0);
        Recipe copy = Recipe.CREATOR.createFromParcel(parcel);

        // Equal bytes show every field read back in the order it was written.
        assertArrayEquals(marshall(recipe), marshall(copy));
        assertEquals(4, copy.getId());
        assertEquals(23 * GAL, copy.getBatchVolume(), 1e-9);
        assertTrue(copy.isconcentra());
        assertEquals("78", copy.gettemperatura7());
        assertEquals("Ada", copy.getBrewerName());
        // Index 1 is the 0.3 kg Crystal, sorted after the brew's heavier Pilsner, and it keeps its
        // late flag and its 300 g.
        assertTrue(copy.getMalts().get(1).getMalt().isMlate());
        assertEquals(300, copy.getMalts().get(1).getWeight().getGrams(), 1e-9);
        HopAddition dry = copy.getHops().get(0);
        assertEquals("Saaz", dry.getHop().getName());
        assertEquals(HopUsage.DRY_HOP, dry.getUsage());
        assertEquals(4, dry.getDryHopDays());
        assertEquals("Hop Bag", dry.gettecnicahop());
        assertEquals(2, copy.getYeast().get(0).getPacchetti());
        assertNotNull(copy.getStyle());
    }
}
