package it.obvizo.appbirra;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheNewRecipe() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        String text = ((TextView) content.getChildAt(0)).getText().toString();
        System.out.println(text);
        assertEquals("Nuova ricetta\n\nGrist:\n\nLuppoli:\n\nLieviti:\n", text);
    }
}
