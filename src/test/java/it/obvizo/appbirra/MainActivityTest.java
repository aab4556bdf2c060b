/*
 * Runs MainActivity under Robolectric and checks three things: the start screen text and the
 * globals it sets, the storage permission request and the toast for each answer, and that the
 * recipe's read and write checks each follow their own permission.
 */
package it.obvizo.appbirra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import it.obvizo.appbirra.fragments.publicvar;
import it.obvizo.appbirra.storage.recipes.Recipe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void startShowsTheNewRecipe() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        String text = ((TextView) content.getChildAt(0)).getText().toString();
        System.out.println(text);
        // A fresh Recipe shows its name and three section headings, Grist, Luppoli and Lieviti,
        // with no lines under any of them.
        assertEquals("Nuova ricetta\n\nGrist:\n\nLuppoli:\n\nLieviti:\n", text);
        assertSame(activity, publicvar.attivita);
        assertSame(activity, publicvar.miocontext);
    }

    @Test
    public void storagePermissionIsAskedOnFirstStart() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // No permission has been granted in the test environment, so onCreate has just made this
        // request.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{READ, WRITE}, request.requestedPermissions);

        // Each answer is checked against the latest toast: granted first, then denied.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission granted now you can read the storage", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachCheckReadsItsOwnPermission() {
        // Setting up the activity first fills the globals before the standalone Recipe is built.
        Robolectric.setupActivity(MainActivity.class);
        Recipe recipe = new Recipe();
        // Granting READ alone must leave writing disallowed, which shows the two checks don't
        // share one permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        assertTrue(recipe.isReadStorageAllowed());
        assertFalse(recipe.isWriteStorageAllowed());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        assertTrue(recipe.isWriteStorageAllowed());
    }
}
