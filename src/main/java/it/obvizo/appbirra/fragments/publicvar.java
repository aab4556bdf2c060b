package it.obvizo.appbirra.fragments;

import android.app.Activity;
import android.content.Context;

import it.obvizo.appbirra.settings.Settings;
import it.obvizo.appbirra.util.Convertitore;

/**
 * The app's globals. MainActivity sets the context, the activity and the settings; the recipe
 * calculations read the rest and write their results and error flags back here.
 */
public class publicvar {

    public static Context miocontext;
    public static Activity attivita;
    public static Settings miocont;
    public static Settings.Units unitamisura = Settings.Units.METRIC;
    public static Convertitore convertitore = new Convertitore();

    public static double og;
    public static double deltacon;
    public static double percutil;
    public static double futuraog;
    public static double ibut;

    // water volumes in litres
    public static double valore_acqua_mash;
    public static double sparge;
    public static double spargebab;

    // water ions in ppm: mash water, sparge water ("1") and the adjusted profiles ("rm", "rs")
    public static double getCalcio, getMagnesio, getSodio, getCloruro, getSolfato;
    public static double getCalcio1, getMagnesio1, getSodio1, getCloruro1, getSolfato1;
    public static double getCalciorm, getMagnesiorm, getSodiorm, getClorurorm, getSolfatorm;
    public static double getCalciors, getMagnesiors, getSodiors, getClorurors, getSolfators;

    // salts in grams for the mash water, and with "1" for the sparge water
    public static double adjustCarbonatoDiCalcio, adjustGypsum, adjustCloruroDiCalcio, adjustIdrossidoDiCalcio;
    public static double adjustEpsom, adjustCloruroDiMagnesio, adjustBicarbonatoDiSodio, adjustCloruroDiSodio;
    public static double adjustCarbonatoDiCalcio1, adjustGypsum1, adjustCloruroDiCalcio1, adjustIdrossidoDiCalcio1;
    public static double adjustEpsom1, adjustCloruroDiMagnesio1, adjustBicarbonatoDiSodio1, adjustCloruroDiSodio1;

    public static String coe;

    public static int errore1, errore2, errore3, errore4, errore5;
    public static String testoerrore1, testoerrore2, testoerrore3, testoerrore4, testoerrore5, testoerrore7;
}
