package it.obvizo.appbirra.storage.malt;

import android.content.Context;

import it.obvizo.appbirra.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's malt catalogue, read from R.raw.phmalti, whose lines are "name|colour EBC|mash pH".
 * The table gives no gravity, so catalogue malts carry 0 there, and each is a mashed malt.
 */
public class MaltStorage {

    private final Context context;

    public MaltStorage(Context context) {
        this.context = context;
    }

    public MaltInfoList getMalts() {
        MaltInfoList malts = new MaltInfoList();
        try (BufferedReader bReader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.phmalti)))) {
            String riga;
            while ((riga = bReader.readLine()) != null) {
                String textin[] = riga.split("\\|");
                malts.add(new MaltInfo(textin[0], Double.parseDouble(textin[1]), 0, true, false, false, false, false));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return malts;
    }
}
