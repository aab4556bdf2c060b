/*
 * On creation, fills the shared globals with this activity and a Settings built on it, then builds
 * a Recipe, shows its name and ingredient listing in one TextView, and asks for storage permission
 * when writing isn't allowed. The permission answer is handed to that same recipe.
 */
package it.obvizo.appbirra;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import it.obvizo.appbirra.fragments.publicvar;
import it.obvizo.appbirra.settings.Settings;
import it.obvizo.appbirra.storage.recipes.Recipe;

/**
 * The start: sets the app's globals, makes a new recipe from the settings and shows its name and
 * ingredient list.
 */
public class MainActivity extends Activity {

    /**
     * Kept as a field so the permission callback reaches the recipe that made the request.
     */
    private Recipe recipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, before any recipe work reads the globals.
        publicvar.miocontext = this;
        publicvar.attivita = this;
        publicvar.miocont = new Settings(this);

        recipe = new Recipe();
        TextView text = new TextView(this);
        text.setText(recipe.getName() + "\n" + recipe.getlistatoprint(this));
        setContentView(text);

        if (!recipe.isWriteStorageAllowed()) {
            recipe.requestStoragePermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        recipe.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
