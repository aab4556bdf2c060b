package it.obvizo.appbirra.storage;

import android.content.Context;

/**
 * The app's storage of brews, opened on a Context. Recipe(Parcel) opens it and calls nothing else.
 */
public class BrewStorage {

    private final Context context;

    public BrewStorage(Context context) {
        this.context = context;
    }
}
