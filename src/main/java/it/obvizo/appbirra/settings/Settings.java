/*
 * Reads the brewery settings as strings from the app's default SharedPreferences. Each getter maps
 * to one key and leaves parsing to the caller.
 */
package it.obvizo.appbirra.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The brewery settings, from the app's default SharedPreferences. A setting never saved reads ""
 * so that the recipe falls back to its own constant; the technique reads "AG" when unset.
 */
public class Settings {

    public enum Units {
        METRIC, IMPERIAL
    }

    private final SharedPreferences preferences;

    /**
     * The default preferences are shared across the app, so values saved elsewhere under these
     * keys show up here, as with BrewTest.saveSetting.
     */
    public Settings(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Every getter except gettecniche goes through here, so an unset key gives "" rather than
     * null.
     */
    private String get(String key) {
        return this.preferences.getString(key, "");
    }

    public String getBatchvolume() {
        return get("batchvolume");
    }

    public String gettboil() {
        return get("tboil");
    }

    public String getEfficienza() {
        return get("efficienza");
    }

    public String getperditaturb() {
        return get("perditaturb");
    }

    public String getdead() {
        return get("dead");
    }

    public String getperditaturb2() {
        return get("perditaturb2");
    }

    public String getperditagrani() {
        return get("perditagrani");
    }

    public String getperditaluppoli() {
        return get("perditaluppoli");
    }

    public String getevaporazione() {
        return get("evaporazione");
    }

    public String getmash() {
        return get("mash");
    }

    public String getperditamash() {
        return get("perditamash");
    }

    /**
     * Only the technique has its own default, so it never comes back empty when unset.
     */
    public String gettecniche() {
        return this.preferences.getString("tecniche", "AG");
    }
}
