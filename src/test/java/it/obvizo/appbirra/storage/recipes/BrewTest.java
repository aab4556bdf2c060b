package it.obvizo.appbirra.storage.recipes;

import android.preference.PreferenceManager;

import it.obvizo.appbirra.fragments.publicvar;
import it.obvizo.appbirra.settings.Settings;
import it.obvizo.appbirra.storage.malt.MaltInfo;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sets the globals as MainActivity does, and builds ingredients for the tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BrewTest {

    static final double GAL = 0.2641720515625;

    @Before
    public void setGlobals() throws IllegalAccessException {
        publicvar.miocontext = RuntimeEnvironment.getApplication();
        publicvar.miocont = new Settings(publicvar.miocontext);
        publicvar.unitamisura = Settings.Units.METRIC;
        for (Field field : publicvar.class.getFields()) {
            if (field.getType() == double.class) {
                field.setDouble(null, 0);
            }
        }
    }

    static void saveSetting(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(publicvar.miocontext).edit().putString(key, value).commit();
    }

    /**
     * use is "mash", "boil", "late", "ferm", "infusione" or "" for a malt with no flag.
     */
    static MaltAddition malt(String name, double kg, double gravity, double color, String use) {
        MaltInfo info = new MaltInfo(name, color, gravity, use.equals("mash"), use.equals("boil"), use.equals("late"),
                use.equals("ferm"), use.equals("infusione"));
        return new MaltAddition(info, new Weight(kg * 1000));
    }

    static HopAddition hop(double grams, HopUsage usage, int minutes, String tipo, String tecnica) {
        return new HopAddition(new Hop("Cascade", 10, ""), new Weight(grams), usage, minutes, 0, tipo, tecnica);
    }

    /**
     * A recipe of 5 kg of mashed malt at 1.037, 75 % efficiency, a 23 l batch from a 28 l boil of
     * 60 minutes losing 4 l an hour, with no trub or hop losses.
     */
    static Recipe brew() {
        Recipe recipe = new Recipe();
        recipe.setEfficiency(75);
        recipe.setBatchVolume(23 * GAL);
        recipe.setBoilVolume(28 * GAL);
        recipe.setBoilTime(60);
        recipe.setPevapo("4");
        recipe.setPturb("0");
        recipe.setPturb2("0");
        recipe.setPluppoli("0");
        recipe.addFermentable(malt("Pilsner", 5, 1.037, 3.5, "mash"));
        return recipe;
    }
}
