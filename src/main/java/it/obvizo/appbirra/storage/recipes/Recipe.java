/*
 * Models one beer recipe and does its brewing arithmetic: batch and boil settings, losses and mash
 * steps held mostly as text, plus live lists of malt, hop and yeast additions that travel through
 * an Android Parcel. Gravity methods add up each malt's extract as kilograms times gravity points,
 * apply the efficiency rules and divide by a volume in litres. IBU, final gravity, ABV, calories,
 * rescaled ingredient lists and water and pH figures are built on top of these. Many methods read
 * and write static fields of publicvar, so results depend on what other code stored there. Call
 * order also matters here: getOgfinale or getOgfinaleconcentrata set batchVolumeibu, and
 * getTotalIbu or tempomax set tempox, and getIbuContribution reads both.
 */
package it.obvizo.appbirra.storage.recipes;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import it.obvizo.appbirra.R;
import it.obvizo.appbirra.fragments.publicvar;
import it.obvizo.appbirra.settings.Settings;
import it.obvizo.appbirra.storage.BrewStorage;
import it.obvizo.appbirra.storage.Storeable;
import it.obvizo.appbirra.storage.malt.MaltInfoList;
import it.obvizo.appbirra.storage.malt.MaltStorage;
import it.obvizo.appbirra.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Volumes in batchVolume and boilVolume are treated by the formulas as US gallons and divided by
 * 0.2641720515625 to get litres. Loss rates and mash steps stay as text and are parsed again at
 * each use.
 */
public class Recipe implements Parcelable, Storeable {

    /**
     * Both constructors stamp this value into version, but the Parcel constructor then overwrites
     * it with the value read from the parcel.
     */
    private static final int VERSION = 1;

    /**
     * Both factory methods hand off to the Recipe(Parcel) constructor, so that constructor's read
     * order has to match writeToParcel field by field.
     */
    public static final Parcelable.Creator<Recipe> CREATOR = new Parcelable.Creator<Recipe>() {
        @Override
        public Recipe createFromParcel(Parcel in) {
            return new Recipe(in);
        }

        @Override
        public Recipe[] newArray(int size) {
            return new Recipe[size];
        }
    };

    private int id;
    private String name;
    private String brewerName;
    private BeerStyle style;
    private double batchVolume;
    /**
     * Package-private and not parcelled. It starts at 0.0 and is written only as a side effect of
     * getOgfinale, getOgfinalelista and getOgfinaleconcentrata. getIbuContribution and
     * getIbuContribution1 pass it to Util.getTinsethIbu as the volume argument, so IBU figures use
     * whichever of those three ran last.
     */
    double batchVolumeibu;
    private double boilVolume;
    private double boilTime;
    private double efficiency;
    /**
     * Read by isconcentra: "C" means concentrated, "0" defers to concentra1, and any other text,
     * including the default "N", means not concentrated.
     */
    private String correzione;
    /**
     * The loss and rate fields from here to perdmash1 hold numeric text. Most calculations parse
     * them inside try blocks and treat a failed parse as zero, but creamaltoriscalato parses
     * pluppoli, pturb1 and pturb2 outside any guard.
     */
    private String pturb1;
    private String dead;
    private String pturb2;
    private String pgrani1;
    private String pluppoli;
    private String pevapo1;
    /**
     * Boxed flag that decides concentration only while correzione is "0"; setConcentra and
     * setPconcentra both write it.
     */
    private Boolean concentra1;
    private String mash1;
    private String perdmash1;
    /**
     * Technique code. It is compared with "AG", "AOne", "BIAB", "MINI" and "EG" to pick mash and
     * sparge water volumes and to relax the final-gravity checks for "EG".
     */
    private String ptecnologia;
    /**
     * Labels for the eight mash steps, each "Step" by default. They are parcelled but take no part
     * in any calculation here.
     */
    private String step0;
    private String step1;
    private String step2;
    private String step3;
    private String step4;
    private String step5;
    private String step6;
    private String step7;
    /**
     * Mash steps 0 to 7 as text: minutes, temperature and, from step 1 on, a ramp value; step 0
     * has no ramp. calcolofgnuova parses each step, and one bad field zeroes every value of that
     * step.
     */
    private String minuti0;
    private String tempeatura0;
    private String rampa1;
    private String minuti1;
    private String tempeatura1;
    private String rampa2;
    private String minuti2;
    private String tempeatura2;
    private String rampa3;
    private String minuti3;
    private String tempeatura3;
    private String rampa4;
    private String minuti4;
    private String tempeatura4;
    private String rampa5;
    private String minuti5;
    private String tempeatura5;
    private String rampa6;
    private String minuti6;
    private String tempeatura6;
    private String rampa7;
    private String minuti7;
    private String tempeatura7;
    private String ogpreboil;
    /**
     * Live lists returned as they are by the getters and appended to by addFermentable, addHop and
     * addYeast; every calculation walks them in insertion order.
     */
    private List<MaltAddition> malts;
    private List<HopAddition> hops;
    private List<Yeast> yeast;
    /**
     * Longest hop time in minutes. getTotalIbu, getTotalIbuli and tempomax recompute it;
     * getIbuContribution and creamaltoriscalato compare boilTime with it to model a boil that runs
     * longer than the earliest hop addition. It is not parcelled and starts at 0.
     */
    private int tempox;

    private String notes;
    private int version;
    /**
     * Both storage permissions, asked for together by requestStoragePermission.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * METRIC_BATCH is the batch fallback when the settings value can't be parsed in non-metric
     * mode; METRIC_BOIL is what setMetricDefaults puts in boilVolume.
     */
    private static final double METRIC_BATCH = 6.07596;
    private static final double METRIC_BOIL = 7.66099;

    private static final double IMPERIAL_BATCH = 5;
    private static final double IMPERIAL_BOIL = 6.5;

    /**
     * Per-call error flag of getFgnuova: reset to 0 at its start, set to 1 when any malt
     * coefficient is missing or unparseable, and used at the end to switch to the simple getFg
     * result.
     */
    private int errore5;

    /**
     * Rewritten by each creamaltoriscalato run: the rescaled amounts of late-addition and
     * in-fermenter malts, each divided by 1.5.
     */
    private double futurolate;
    private double futuroinferm;
    /**
     * Specific-gravity form of the last computed OG, written by getOgfinale, getOgfinalelista,
     * getOgfinaleconcentrata and ogcalcolo1.
     */
    private double ogcalcolo;
    private String tboil;

    /**
     * Seeds a new recipe from the user settings in publicvar.miocont and the default name string
     * from publicvar.miocontext, so both have to be set before this runs. Each setting read sits
     * in its own try block, so one failure falls back to a literal default without disturbing the
     * others.
     */
    public Recipe(int id) {
        this.version = VERSION;
        this.id = id;
        this.name = publicvar.miocontext.getString(R.string.nomericetta);
        this.style = new BeerStyle();

        this.batchVolume = 0.0;
        // In metric mode the parsed setting is stored as is; otherwise it is multiplied by
        // 0.2641720515625, the litre to US gallon factor. For example, "20" becomes 5.283.
        try {
            if (publicvar.unitamisura == Settings.Units.METRIC) {
                this.batchVolume = Double.parseDouble(publicvar.miocont.getBatchvolume());
            } else {
                this.batchVolume = Double.parseDouble(publicvar.miocont.getBatchvolume()) * 0.2641720515625;
            }
        } catch (Exception e) {
            // A failed read or parse lands here: metric mode gets 23, non-metric mode gets
            // METRIC_BATCH.
            if (publicvar.unitamisura == Settings.Units.METRIC) {
                this.batchVolume = 23;
            } else
                this.batchVolume = METRIC_BATCH;
        }
        // boilVolume is not taken from settings. It stays 0.0 until setBoilVolume or
        // setMetricDefaults runs, and the OG and IBU formulas divide by it in litres.
        this.boilVolume = 0.0;
        try {
            this.boilTime = Double.parseDouble(publicvar.miocont.gettboil());
        } catch (Exception e) {
            this.boilTime = 60;
        }
        try {
            this.efficiency = Double.parseDouble(publicvar.miocont.getEfficienza());
        } catch (Exception e) {
            this.efficiency = 70;
        }
        // "N" is neither "C" nor "0", so isconcentra returns false for a new recipe whatever
        // concentra1 holds.
        this.correzione = "N";
        // The fallbacks in these blocks apply only when the getter throws. A getter that returns
        // null or empty text stores that value, and later parses treat it as a failure.
        try {
            this.pturb1 = publicvar.miocont.getperditaturb();
        } catch (Exception e) {
            this.pturb1 = "0.001";
        }
        try {
            this.dead = publicvar.miocont.getdead();
        } catch (Exception e) {
            this.dead = "0.000";
        }
        try {
            this.pturb2 = publicvar.miocont.getperditaturb2();
        } catch (Exception e) {
            this.pturb2 = "0.001";
        }
        try {
            this.pgrani1 = publicvar.miocont.getperditagrani();
        } catch (Exception e) {
            this.pgrani1 = "0.001";
        }
        try {
            this.pluppoli = publicvar.miocont.getperditaluppoli();
        } catch (Exception e) {
            this.pluppoli = "0.001";
        }
        try {
            this.pevapo1 = publicvar.miocont.getevaporazione();
        } catch (Exception e) {
            this.pevapo1 = "0.001";
        }
        this.concentra1 = false;
        try {
            this.mash1 = publicvar.miocont.getmash();
        } catch (Exception e) {
            this.mash1 = "0.001";
        }
        try {
            this.perdmash1 = publicvar.miocont.getperditamash();
        } catch (Exception e) {
            this.perdmash1 = "0.001";
        }
        // This read is not wrapped in try, unlike the reads around it, so a failure here ends
        // construction with the exception.
        this.ptecnologia = publicvar.miocont.gettecniche().toString();
        this.step0 = "Step";
        this.step1 = "Step";
        this.step2 = "Step";
        this.step3 = "Step";
        this.step4 = "Step";
        this.step5 = "Step";
        this.step6 = "Step";
        this.step7 = "Step";
        this.minuti0 = "0";
        this.tempeatura0 = "0";
        this.rampa1 = "0";
        this.minuti1 = "0";
        this.tempeatura1 = "0";
        this.rampa2 = "0";
        this.minuti2 = "0";
        this.tempeatura2 = "0";
        this.rampa3 = "0";
        this.minuti3 = "0";
        this.tempeatura3 = "0";
        this.rampa4 = "0";
        this.minuti4 = "0";
        this.tempeatura4 = "0";
        this.rampa5 = "0";
        this.minuti5 = "0";
        this.tempeatura5 = "0";
        this.rampa6 = "0";
        this.minuti6 = "0";
        this.tempeatura6 = "0";
        this.rampa7 = "0";
        this.minuti7 = "0";
        this.tempeatura7 = "0";
        this.ogpreboil = "0";
        // Fresh, empty ingredient lists, so hasYeast is false and every gravity sum is 0 until
        // additions are made.
        this.malts = new ArrayList<>();
        this.hops = new ArrayList<>();
        this.yeast = new ArrayList<>();
        this.notes = "";
        this.brewerName = "0";

    }

    /**
     * Rebuilds a recipe from a parcel written by writeToParcel. Every read below has to stay in
     * the same order and type as the matching write; a single mismatch shifts every later field.
     */
    public Recipe(Parcel in) {
        this.version = VERSION;
        new BrewStorage(publicvar.miocontext);

        this.id = in.readInt();
        this.name = in.readString();
        this.style = in.readParcelable(BeerStyle.class.getClassLoader());
        this.batchVolume = in.readDouble();
        this.boilVolume = in.readDouble();
        this.boilTime = in.readDouble();
        this.efficiency = in.readDouble();

        this.correzione = in.readString();
        this.pturb1 = in.readString();
        this.pturb2 = in.readString();
        this.pgrani1 = in.readString();
        this.pluppoli = in.readString();
        this.pevapo1 = in.readString();
        // concentra1 travels as one byte: any nonzero value reads back as true.
        this.concentra1 = in.readByte() != 0;
        this.mash1 = in.readString();
        this.perdmash1 = in.readString();
        this.ptecnologia = in.readString();
        this.minuti0 = in.readString();
        this.tempeatura0 = in.readString();
        this.rampa1 = in.readString();
        this.minuti1 = in.readString();
        this.tempeatura1 = in.readString();
        this.rampa2 = in.readString();
        this.minuti2 = in.readString();
        this.tempeatura2 = in.readString();
        this.rampa3 = in.readString();
        this.minuti3 = in.readString();
        this.tempeatura3 = in.readString();
        this.rampa4 = in.readString();
        this.minuti4 = in.readString();
        this.tempeatura4 = in.readString();
        this.rampa5 = in.readString();
        this.minuti5 = in.readString();
        this.tempeatura5 = in.readString();
        this.rampa6 = in.readString();
        this.minuti6 = in.readString();
        this.tempeatura6 = in.readString();
        this.rampa7 = in.readString();
        this.minuti7 = in.readString();
        this.tempeatura7 = in.readString();
        this.step0 = in.readString();
        this.step1 = in.readString();
        this.step2 = in.readString();
        this.step3 = in.readString();
        this.step4 = in.readString();
        this.step5 = in.readString();
        this.step6 = in.readString();
        this.step7 = in.readString();
        // dead is written near the end, after the step labels, not next to the other loss fields,
        // and is read back at the same point.
        this.dead = in.readString();
        this.version = in.readInt();
        // Each list is created empty and then filled by readTypedList through the CREATOR of its
        // element type, in the order malts, hops, yeast.
        this.malts = new ArrayList<>();
        in.readTypedList(malts, MaltAddition.CREATOR);
        this.hops = new ArrayList<>();
        in.readTypedList(hops, HopAddition.CREATOR);
        this.yeast = new ArrayList<>();
        in.readTypedList(yeast, Yeast.CREATOR);
        this.notes = in.readString();
        // Fields not in the parcel (batchVolumeibu, tempox, ogcalcolo, futurolate, futuroinferm,
        // errore5, ogpreboil, tboil) keep Java defaults here. Run getOgfinale and getTotalIbu
        // again before using IBU results on an unparcelled recipe.
        this.brewerName = in.readString();
    }

    /**
     * Uses the settings-based constructor with id 0.
     */
    public Recipe() {
        this(0);
    }

    public void setConcentra(boolean value) {
        this.concentra1 = value;
    }

    /**
     * Writes the parcel layout that Recipe(Parcel) reads. Adding a field means adding the write
     * and the read at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.id);
        out.writeString(this.name);
        out.writeParcelable(this.style, 0);
        out.writeDouble(this.batchVolume);
        out.writeDouble(this.boilVolume);
        out.writeDouble(this.boilTime);
        out.writeDouble(this.efficiency);
        out.writeString(this.correzione);
        out.writeString(this.pturb1);
        out.writeString(this.pturb2);
        out.writeString(this.pgrani1);
        out.writeString(this.pluppoli);
        out.writeString(this.pevapo1);
        // A true flag is written as 1 and a false flag as 0.
        out.writeByte((byte) (!(this.concentra1) ? 0 : 1));
        out.writeString(this.mash1);
        out.writeString(this.perdmash1);
        out.writeString(this.ptecnologia);
        out.writeString(this.minuti0);
        out.writeString(this.tempeatura0);
        out.writeString(this.rampa1);
        out.writeString(this.minuti1);
        out.writeString(this.tempeatura1);
        out.writeString(this.rampa2);
        out.writeString(this.minuti2);
        out.writeString(this.tempeatura2);
        out.writeString(this.rampa3);
        out.writeString(this.minuti3);
        out.writeString(this.tempeatura3);
        out.writeString(this.rampa4);
        out.writeString(this.minuti4);
        out.writeString(this.tempeatura4);
        out.writeString(this.rampa5);
        out.writeString(this.minuti5);
        out.writeString(this.tempeatura5);
        out.writeString(this.rampa6);
        out.writeString(this.minuti6);
        out.writeString(this.tempeatura6);
        out.writeString(this.rampa7);
        out.writeString(this.minuti7);
        out.writeString(this.tempeatura7);
        out.writeString(this.step0);
        out.writeString(this.step1);
        out.writeString(this.step2);
        out.writeString(this.step3);
        out.writeString(this.step4);
        out.writeString(this.step5);
        out.writeString(this.step6);
        out.writeString(this.step7);
        out.writeString(this.dead);
        out.writeInt(this.version);
        out.writeTypedList(malts);
        out.writeTypedList(hops);
        out.writeTypedList(yeast);
        out.writeString(this.notes);
        out.writeString(this.brewerName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Storeable id; 0 for recipes made with the no-argument constructor.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Both unit branches assign the same values: a batch volume of 1 and boilVolume of
     * METRIC_BOIL, whatever the unit setting.
     */
    public void setMetricDefaults() {
        if (publicvar.unitamisura == Settings.Units.METRIC) {
            this.batchVolume = 1;
            this.boilVolume = METRIC_BOIL;
        } else {
            this.batchVolume = 1;
            this.boilVolume = METRIC_BOIL;
        }

    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrewerName() {
        return this.brewerName;
    }

    public void setBrewerName(String brewerName) {
        this.brewerName = brewerName;
    }

    public BeerStyle getStyle() {
        return this.style;
    }

    public void setStyle(BeerStyle style) {
        this.style = style;
    }

    public double getBatchVolume() {

        return this.batchVolume;

    }

    public void setBatchVolume(double batchVolume) {
        this.batchVolume = batchVolume;
    }

    public double getBoilVolume() {
        return this.boilVolume;
    }

    public void setBoilVolume(double boilVolume) {
        this.boilVolume = boilVolume;
    }

    public double getBoilTime() {
        return this.boilTime;
    }

    public void setBoilTime(double boilTime) {
        this.boilTime = boilTime;
    }

    public double getEfficiency() {
        return this.efficiency;
    }

    public void setEfficiency(double efficiency) {
        this.efficiency = efficiency;
    }

    public String getCorrezione() {
        return this.correzione;
    }

    public void setCorrezione(String correzione) {
        this.correzione = correzione;
    }

    public String getPturb() {
        return this.pturb1;
    }

    public void setPturb(String pturb1) {
        this.pturb1 = pturb1;
    }

    public String getDead() {
        return this.dead;
    }

    public void setDead(String dead) {
        this.dead = dead;
    }

    public String getPturb2() {
        return this.pturb2;
    }

    public void setPturb2(String pturb2) {
        this.pturb2 = pturb2;
    }

    public String getPgrani() {
        return this.pgrani1;
    }

    public void setPgrani(String pgrani1) {
        this.pgrani1 = pgrani1;
    }

    public String getPluppoli() {
        return this.pluppoli;
    }

    public void setPluppoli(String pluppoli) {
        this.pluppoli = pluppoli;
    }

    public String getPevapo() {
        return this.pevapo1;
    }

    public void setPevapo(String pevapo1) {
        this.pevapo1 = pevapo1;
    }

    /**
     * Concentration rule: correzione "C" gives true, "0" gives concentra1, and anything else gives
     * false. A null correzione throws on the first equals call.
     */
    public boolean isconcentra() {
        String correzione = this.getCorrezione();
        if (!correzione.equals("0")) {
            if (correzione.equals("C")) {
                return true;
            } else {
                return false;
            }
        } else {
            return this.concentra1;
        }
    }

    public void setPconcentra(Boolean concentra1) {
        this.concentra1 = concentra1;
    }

    public String getMash() {
        return this.mash1;
    }

    public void setMash(String mash1) {
        this.mash1 = mash1;
    }

    public String getperdmash() {
        return this.perdmash1;
    }

    public void setperdmash(String perdmash1) {
        this.perdmash1 = perdmash1;
    }

    public String getptecnologia() {
        return this.ptecnologia;
    }

    public void setptecnologia(String ptecnologia) {
        this.ptecnologia = ptecnologia;
    }

    public String getstep0() {
        return this.step0;
    }

    public void setstep0(String step0) {
        this.step0 = step0;
    }

    public String getstep1() {
        return this.step1;
    }

    public void setstep1(String step1) {
        this.step1 = step1;
    }

    public String getstep2() {
        return this.step2;
    }

    public void setstep2(String step2) {
        this.step2 = step2;
    }

    public String getstep3() {
        return this.step3;
    }

    public void setstep3(String step3) {
        this.step3 = step3;
    }

    public String getstep4() {
        return this.step4;
    }

    public void setstep4(String step4) {
        this.step4 = step4;
    }

    public String getstep5() {
        return this.step5;
    }

    public void setstep5(String step5) {
        this.step5 = step5;
    }

    public String getstep6() {
        return this.step6;
    }

    public void setstep6(String step6) {
        this.step6 = step6;
    }

    public String getminuti0() {
        return this.minuti0;
    }

    public void setminuti0(String minuti0) {
        this.minuti0 = minuti0;
    }

    public String getstep7() {
        return this.step7;
    }

    public void setstep7(String step7) {
        this.step7 = step7;
    }

    public String gettemperatura0() {
        return this.tempeatura0;
    }

    public void settemperatura0(String tempeatura0) {
        this.tempeatura0 = tempeatura0;
    }

    public String getrampa1() {
        return this.rampa1;
    }

    public void setrampa1(String rampa1) {
        this.rampa1 = rampa1;
    }

    public String getminuti1() {
        return this.minuti1;
    }

    public void setminuti1(String minuti1) {
        this.minuti1 = minuti1;
    }

    public String gettemperatura1() {
        return this.tempeatura1;
    }

    public void settemperatura1(String tempeatura1) {
        this.tempeatura1 = tempeatura1;
    }

    public String getrampa2() {
        return this.rampa2;
    }

    public void setrampa2(String rampa2) {
        this.rampa2 = rampa2;
    }

    public String getminuti2() {
        return this.minuti2;
    }

    public void setminuti2(String minuti2) {
        this.minuti2 = minuti2;
    }

    public String gettemperatura2() {
        return this.tempeatura2;
    }

    public void settemperatura2(String tempeatura2) {
        this.tempeatura2 = tempeatura2;
    }

    public String getrampa3() {
        return this.rampa3;
    }

    public void setrampa3(String rampa3) {
        this.rampa3 = rampa3;
    }

    public String getminuti3() {
        return this.minuti3;
    }

    public void setminuti3(String minuti3) {
        this.minuti3 = minuti3;
    }

    public String gettemperatura3() {
        return this.tempeatura3;
    }

    public void settemperatura3(String tempeatura3) {
        this.tempeatura3 = tempeatura3;
    }

    public String getrampa4() {
        return this.rampa4;
    }

    public void setrampa4(String rampa4) {
        this.rampa4 = rampa4;
    }

    public String getminuti4() {
        return this.minuti4;
    }

    public void setminuti4(String minuti4) {
        this.minuti4 = minuti4;
    }

    public String gettemperatura4() {
        return this.tempeatura4;
    }

    public void settemperatura4(String tempeatura4) {
        this.tempeatura4 = tempeatura4;
    }

    public String getrampa5() {
        return this.rampa5;
    }

    public void setrampa5(String rampa5) {
        this.rampa5 = rampa5;
    }

    public String getminuti5() {
        return this.minuti5;
    }

    public void setminuti5(String minuti5) {
        this.minuti5 = minuti5;
    }

    public String gettemperatura5() {
        return this.tempeatura5;
    }

    public void settemperatura5(String tempeatura5) {
        this.tempeatura5 = tempeatura5;
    }

    public String getrampa6() {
        return this.rampa6;
    }

    public void setrampa6(String rampa6) {
        this.rampa6 = rampa6;
    }

    public String getminuti6() {
        return this.minuti6;
    }

    public void setminuti6(String minuti6) {
        this.minuti6 = minuti6;
    }

    public String gettemperatura6() {
        return this.tempeatura6;
    }

    public void settemperatura6(String tempeatura6) {
        this.tempeatura6 = tempeatura6;
    }

    public String getrampa7() {
        return this.rampa7;
    }

    public void setrampa7(String rampa7) {
        this.rampa7 = rampa7;
    }

    public String getminuti7() {
        return this.minuti7;
    }

    public void setminuti7(String minuti7) {
        this.minuti7 = minuti7;
    }

    public String gettemperatura7() {
        return this.tempeatura7;
    }

    public void settemperatura7(String tempeatura7) {
        this.tempeatura7 = tempeatura7;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public List<MaltAddition> getMalts() {
        return this.malts;
    }

    public List<HopAddition> getHops() {
        return this.hops;
    }

    public List<Yeast> getYeast() {
        return this.yeast;
    }

    /**
     * Builds a new raw list holding the malt, hop and yeast objects themselves and orders it with
     * IngredientComparator. Adding to or removing from the returned list leaves the recipe's own
     * lists unchanged.
     */
    public List<Object> getIngredients() {
        List ingredients = new ArrayList<>();
        ingredients.addAll(this.malts);
        ingredients.addAll(this.hops);
        ingredients.addAll(this.yeast);

        Collections.sort(ingredients, new IngredientComparator());
        return ingredients;
    }

    /**
     * True once at least one yeast has been added.
     */
    public boolean hasYeast() {
        return this.yeast.size() > 0;
    }

    /**
     * Adds each malt weight into a new Weight; an empty malt list gives a zero Weight.
     */
    public Weight getTotalMaltWeight() {
        Weight total = new Weight();
        for (MaltAddition malt : this.malts) {
            total.add(malt.getWeight());
        }
        return total;
    }

    /**
     * Colour estimate: each malt contributes (color + 0.76) / 1.3546 times its pounds, the sum is
     * divided by the batch volume plus losses, and the result is raised to 0.6859 and multiplied
     * by 1.4922. Example: one malt of color 10 and 10 lb gives 79.43; over 5 gallons with no
     * losses that is 15.89, and 15.89^0.6859 × 1.4922 ≈ 9.95.
     */
    public double getSrm() {
        double totalemcu = 0;
        for (MaltAddition firstmalt : getMalts()) {
            double mcu = (firstmalt.getMalt().getColor() + 0.76) / 1.3546 * firstmalt.getWeight().getPounds();
            totalemcu += mcu;
        }
        // getperdite is in litres, so it is turned into gallons before being added to batchVolume.
        // With no malts or a zero total volume the division yields NaN or infinity, not an
        // exception.
        double totbatchvolume = getBatchVolume() + getperdite() * 0.2641720515625;
        return Math.pow(totalemcu / totbatchvolume, 0.6859) * 1.4922;
    }

    /**
     * Simple final gravity from an attenuation percentage, using the shared publicvar.og rather
     * than this recipe's own OG. Example: og 1.050 and att 75 give 1.050 − 0.050 × 0.75 = 1.0125.
     */
    public double getFg(double att) {
        double ferm = publicvar.og;
        return ferm - (ferm - 1) * (att * 0.01);
    }

    /**
     * Highest attenuation among the yeasts, or 0 when there is none.
     */
    public double getaatenuation() {
        double result = 0;
        for (Yeast firstyeast : getYeast()) {
            if (firstyeast.getAttenuation() > result) {
                result = firstyeast.getAttenuation();
            }
        }
        return result;
    }

    /**
     * Runs the full calcolofgnuova estimate, so it also rewrites the publicvar error flags and
     * texts, then converts the gravity to degrees Plato.
     */
    public double getFgPlato() {
        double result = 0.0;
        result = gravityToPlato(calcolofgnuova());
        return result;
    }

    /**
     * Builds the printable ingredient summary: a malt section, a hop section and a yeast section,
     * each headed by a localised string from publicvar.miocontext. The hop defaults come from the
     * context argument instead.
     */
    public String getlistatoprint(Context context) {
        String listamalti = "\n" + publicvar.miocontext.getResources().getString(R.string.datigrist) + ":" + "\n";
        for (MaltAddition secondmalt : getMalts()) {
            String peso = "";
            String tipopeso = "";
            if (publicvar.unitamisura == Settings.Units.METRIC) {
                peso = " kg ";
                tipopeso = Util.fromDouble(secondmalt.getWeight().getKilograms(), 2);
            } else {
                peso = " lb ";
                tipopeso = Util.fromDouble(secondmalt.getWeight().getPounds(), 2);
            }
            // Share of the whole grist by kilograms. Malts that all weigh zero give 0/0, which
            // prints as NaN.
            double startPercent = (secondmalt.getWeight().getKilograms() * 100) / getpesogrist();
            String maltstatus = "";
            // These checks run in sequence and each match replaces the previous label, so a malt
            // with several flags shows the last one: In Mash beats In Boil, which beats infusione,
            // then ferment, then late.
            if (secondmalt.getMalt().isMlate()) {
                maltstatus = " Late addiction";
            }
            if (secondmalt.getMalt().isMferm()) {
                maltstatus = " In ferment.";
            }
            if (secondmalt.getMalt().isMinfusione()) {
                maltstatus = " In infusione";
            }
            if (secondmalt.getMalt().isBoil()) {
                maltstatus = " In Boil";
            }
            if (secondmalt.getMalt().isMashed()) {
                maltstatus = " In Mash";
            }
            listamalti = listamalti + Util.fromDouble(startPercent, 1) + " % " + secondmalt.getMalt().getName() + peso + tipopeso + " (" + maltstatus + " )" + "\n";
        }
        listamalti = listamalti + "\n" + publicvar.miocontext.getResources().getString(R.string.datiluppolo) + ":" + "\n";
        for (HopAddition seconhop : getHops()) {
            String pesoluppolo = "";
            String tipopesoluppolo = "";

            if (publicvar.unitamisura == Settings.Units.METRIC) {
                pesoluppolo = " g ";
                tipopesoluppolo = Util.fromDouble(seconhop.getWeight().getGrams(), 1);
            } else {
                pesoluppolo = " oz ";
                tipopesoluppolo = Util.fromDouble(seconhop.getWeight().getOunces(), 1);
            }

            double alfahops = seconhop.getHop().getPercentAlpha();
            HopUsage statusluppolo = seconhop.getUsage();
            String hops = seconhop.getUsage().getText();
            String nomeluppolo = seconhop.getHop().getName();
            String tipoluppolo = "";
            String tecnicaluppolo = "";
            // An empty hop form falls back to the localised default string; a getter that throws
            // leaves the form empty, since the catch does nothing.
            try {
                tipoluppolo = seconhop.gettipohop();
                if (tipoluppolo.equals("") || tipoluppolo.equals(null)) {
                    tipoluppolo = context.getResources().getString(R.string.coni);
                }
            } catch (Exception e) {
            }
            // Unlike the form, a technique getter that throws also falls back to the localised
            // default.
            try {
                tecnicaluppolo = seconhop.gettecnicahop();
                if (tecnicaluppolo.equals("") || tecnicaluppolo.equals(null)) {
                    tecnicaluppolo = context.getResources().getString(R.string.libero);
                }
            } catch (Exception e) {
                tecnicaluppolo = context.getResources().getString(R.string.libero);
            }
            // BOIL lines start with the minutes and DRY_HOP lines with the days; every other usage
            // listed here prints weight, name and alpha only. A usage with no case adds nothing to
            // the text.
            switch (statusluppolo) {
                case BOIL:
                    listamalti = listamalti + seconhop.getBoilTime() + " min " + pesoluppolo + tipopesoluppolo + " " + nomeluppolo + " (" + alfahops + "%) \n" + hops + " " + tipoluppolo + " " + tecnicaluppolo + "\n";
                    break;
                case FLAMEOFF15:
                    listamalti = listamalti + pesoluppolo + tipopesoluppolo + " " + nomeluppolo + " (" + alfahops + "%) \n" + hops + " " + tipoluppolo + " " + tecnicaluppolo + "\n";
                    break;
                case FLAMEOFF30:
                    listamalti = listamalti + pesoluppolo + tipopesoluppolo + " " + nomeluppolo + " (" + alfahops + "%) \n" + hops + " " + tipoluppolo + " " + tecnicaluppolo + "\n";
                    break;
                case FLAMEOFF45:
                    listamalti = listamalti + pesoluppolo + tipopesoluppolo + " " + nomeluppolo + " (" + alfahops + "%) \n" + hops + " " + tipoluppolo + " " + tecnicaluppolo + "\n";
                    break;
                case FLAMEOFF60:
                    listamalti = listamalti + pesoluppolo + tipopesoluppolo + " " + nomeluppolo + " (" + alfahops + "%) \n" + hops + " " + tipoluppolo + " " + tecnicaluppolo + "\n";
                    break;
                case FIRST_WORT:
                    listamalti = listamalti + pesoluppolo + tipopesoluppolo + " " + nomeluppolo + " (" + alfahops + "%) \n" + hops + " " + tipoluppolo + " " + tecnicaluppolo + "\n";
                    break;
                case WHIRLPOOL:
                    listamalti = listamalti + pesoluppolo + tipopesoluppolo + " " + nomeluppolo + " (" + alfahops + "%) \n" + hops + " " + tipoluppolo + " " + tecnicaluppolo + "\n";
                    break;
                case DRY_HOP:
                    listamalti = listamalti + seconhop.getDryHopDays() + " giorni " + pesoluppolo + tipopesoluppolo + " " + nomeluppolo + " (" + alfahops + "%) \n" + hops + " " + tipoluppolo + " " + tecnicaluppolo + "\n";
                    break;
            }
        }


        listamalti = listamalti + "\n" + publicvar.miocontext.getResources().getString(R.string.datilievito) + ":" + "\n";
        // One line per yeast: the getPacchetti value, then the name.
        for (Yeast lievito : getYeast()) {
            String dati = lievito.getPacchetti() + " " + lievito.getName();
            listamalti = listamalti + dati + "\n";
        }
        getNotes().equals("");
        return listamalti;
    }

    //calcolo listino scalato//
    public String creamaltoriscalato(double og, double fgf, boolean concentra) {
        // Rescales the grist and hops and returns them as text: each malt as name:amount followed
        // by "mmm", then "---", then each hop as name:amount followed by "lll". As side effects it
        // writes futurolate, futuroinferm, publicvar.futuraog and publicvar.ibut, and it refreshes
        // batchVolumeibu and ogcalcolo through the getOgfinale calls.
        String riscalato = "";

        // Total grist weight in ounces. A zero total is replaced by 1 so that each malt's share
        // further down divides safely; every share is then 0.
        double pesoto = 0.0;
        pesoto = getTotalMaltWeight().getOunces();

        if (pesoto == 0) {
            pesoto = 1;
        }
        double pesoresiduo = 0.0;
        double mgrav = 0.0;
        double totalgravityh = 0.0;
        for (MaltAddition ibumalt : getMalts()) {
            // Gravity points per malt: mashed and unflagged malts are scaled by efficiency and
            // infusion malts by 0.20, while late, in-fermenter and boil malts keep full points.
            mgrav = 1000 * (ibumalt.getMalt().getGravity() - 1);

            if (ibumalt.getMalt().isMashed()) {
                mgrav = mgrav * (getEfficiency() * 0.01);
            } else {
                if (ibumalt.getMalt().isMinfusione()) {
                    mgrav = mgrav * (0.20);
                } else {
                    if (!ibumalt.getMalt().isMashed() && !ibumalt.getMalt().isMlate() && !ibumalt.getMalt().isMferm() && !ibumalt.getMalt().isBoil() && !ibumalt.getMalt().isMinfusione()) {
                        mgrav = mgrav * (getEfficiency() * 0.01);
                    }
                }
            }

            // In-fermenter malt adds kilograms × og / batch litres to pesoresiduo, so the og
            // argument scales it; gradednf below divides that sum by 1.5.
            if (ibumalt.getMalt().isMferm()) {
                pesoresiduo = pesoresiduo + ibumalt.getWeight().getKilograms() * (og / ((getBatchVolume()) / 0.2641720515625));
            }

            // Weighted mean of the points, each malt weighted by its share of the ounces. Example:
            // 80% at 29.6 points and 20% at 35 points gives 23.68 + 7 = 30.68.
            totalgravityh = totalgravityh + mgrav * (ibumalt.getWeight().getOunces() * 100.0 / pesoto / 100);
        }
        double gradednf = pesoresiduo / 1.5;

        // Evaporation over the whole boil: boilTime / 60 × pevapo, for example 90 minutes at 4
        // gives 6. An unparseable rate counts as no evaporation.
        double roboil = 0.0;
        try {
            roboil = getBoilTime() / 60 * Double.parseDouble(getPevapo());
        } catch (Exception e) {
            roboil = 0.0;
        }

        // Either call is made only for its side effects on batchVolumeibu and ogcalcolo; its
        // return value is dropped here. getOgfinale is called again below for mosto.
        if (concentra) {
            getOgfinalexrescale();
        } else {
            getOgfinale();
        }
        double perdluppolo = 0.0;
        // Hop loss: the pluppoli rate × kilograms of boiled hops / batch litres, then scaled by
        // og. This parse is not guarded, so bad text here throws out of the method.
        perdluppolo = Double.parseDouble(getPluppoli()) * getTotalpesoluppoli() / ((getBatchVolume()) / 0.2641720515625);
        perdluppolo = perdluppolo * og;

        // Working volume: og minus in-fermenter volume plus hop loss; volumeperdite adds both trub
        // losses and becomes the volume term of the hop inversions below.
        double ogpre = og - gradednf + perdluppolo;
        double volumeperdite = ogpre + Double.parseDouble(getPturb()) + Double.parseDouble(getPturb2());
        // The multiplier is 1.026, or 1.025 when any late-addition malt weight exists.
        double correzioneog = 1.026;
        if (getpesolate() > 0) {
            correzioneog = 1.025;
        }
        double ogprecorretto = (ogpre + Double.parseDouble(getPturb()) + Double.parseDouble(getPturb2())) * correzioneog;

        // Scale factor turning each malt's weight share into its new amount: the points from
        // getOgfinale × the corrected volume / 10, divided by the weighted points from the first
        // loop.
        double mosto = getOgfinale() * ogprecorretto / 10 / totalgravityh;
        futurolate = 0.0;
        futuroinferm = 0.0;
        double grambire = 0.0;
        for (MaltAddition secondmalt : getMalts()) {
            // New amount of this malt: its ounce share × mosto. With shares 0.8 and 0.2 and mosto
            // 5, the malts get 4 and 1.
            double gradcal = secondmalt.getWeight().getOunces() * 100.0 / pesoto / 100 * mosto;
            riscalato = riscalato + secondmalt.getMalt().getName() + ":" + Util.fromDouble(gradcal, 3, false) + "mmm";
            // Late and in-fermenter amounts are collected, divided by 1.5, for the volume and OG
            // figures below.
            if (secondmalt.getMalt().isMlate()) {
                futurolate = futurolate + gradcal / 1.5;
            }
            if (secondmalt.getMalt().isMferm()) {
                futuroinferm = futuroinferm + gradcal / 1.5;
            }
            // Points this rescaled malt brings, under the same efficiency rules as the first loop;
            // their sum grambire feeds publicvar.futuraog.
            double gravh = gradcal * ((secondmalt.getMalt().getGravity() - 1) * 1000);
            if (secondmalt.getMalt().isMashed()) {
                gravh = gravh * (getEfficiency() * 0.01);
            } else {
                if (secondmalt.getMalt().isMinfusione()) {
                    gravh = gravh * (0.20);
                } else {
                    if (!secondmalt.getMalt().isMashed() && !secondmalt.getMalt().isMlate() && !secondmalt.getMalt().isMferm() && !secondmalt.getMalt().isBoil() && !secondmalt.getMalt().isMinfusione()) {
                        gravh = gravh * (getEfficiency() * 0.01);
                    }
                }
            }
            grambire = grambire + gravh;
        }

        // Boil volume and gravity as they will be once the rescaled grist is used.
        double volumeboil = 0.0;
        double gravfuturo = 0.0;
        for (MaltAddition thirdmalt : getMalts()) {
            double gradcalfuturo = mosto * (thirdmalt.getWeight().getOunces() * 100.0 / pesoto / 100);
            // volumeboil does not depend on the malt, so each pass of this loop computes the same
            // figure and the last one stands. With no malts it stays 0.
            volumeboil = (og - futurolate - futuroinferm + Double.parseDouble(getPturb()) + Double.parseDouble(getPturb2()) + perdluppolo) * 1.026 + roboil;
            // When the recipe boils longer than its earliest hop addition (tempox), the
            // evaporation before that addition is taken off. Example: boilTime 90, tempox 60, rate
            // 4 removes 30 / 60 × 4 = 2.
            if (boilTime > tempox) {
                volumeboil = volumeboil - (boilTime - tempox) / 60.0 * Double.parseDouble(getPevapo());
            }
            // Late and in-fermenter malts are left out of the boil gravity because they are not in
            // the kettle while the hops boil.
            if (!thirdmalt.getMalt().isMlate() && !thirdmalt.getMalt().isMferm()) {
                gravfuturo = gravfuturo + getOgibufuturo(thirdmalt.getMalt().isMlate(), thirdmalt.getMalt().isMferm(), thirdmalt.getMalt().isMinfusione(), thirdmalt.getMalt().isMashed(), gradcalfuturo, thirdmalt.getMalt().getGravity(), volumeboil);
            }
        }

        // Future OG: grambire points × 10 over the post-boil volume with late malt added, turned
        // into specific gravity by /1000 + 1.
        publicvar.futuraog = grambire * 10 / (volumeboil - roboil + futurolate) / 1000 + 1;
        // Boil gravity of the rescaled grist, used as the gravity input of every hop utilisation
        // below.
        double gravx = gravfuturo * 10 / volumeboil / 1000 + 1;
        riscalato = riscalato + "---";
        double totibu = 0;
        for (HopAddition thirdhops : getHops()) {
            double lup = 0;
            // Any exception inside this block is swallowed, so a hop that fails (for example an
            // unparseable value) is left out of the returned text.
            try {
                // Hops whose getspezie is "s" or "a" skip the bitterness model and are scaled by
                // weight in the else branch.
                if (!thirdhops.getHop().getspezie().equals("s") && !thirdhops.getHop().getspezie().equals("a")) {
                    // Flame-out additions use the same equivalent minutes as getIbuContribution:
                    // 5, 10, 15 and 20 for FLAMEOFF15 to FLAMEOFF60.
                    if (thirdhops.getUsage() == HopUsage.FLAMEOFF15) {
                        double ibu = getIbuContribution(thirdhops);
                        // totibu collects the IBU before the form factors are divided out, so
                        // publicvar.ibut ends up with the IBU exactly as getIbuContribution
                        // reports it.
                        totibu = totibu + ibu;
                        // Dividing by 1.15, 1.075 and 0.93 undoes the pellet, plug and hop-bag
                        // multipliers that getIbuContribution applied, leaving the base IBU for
                        // the inversion.
                        if ("Pellet".equals(thirdhops.gettipohop())) {
                            ibu = ibu / 1.15;
                        }
                        if ("Plugs".equals(thirdhops.gettipohop())) {
                            ibu = ibu / 1.075;
                        }
                        if ("Hop Bag".equals(thirdhops.gettecnicahop())) {
                            ibu = ibu / 0.93;
                        }
                        double util = Util.calculateHopUtilization(5, gravx, volumeperdite, volumeboil);
                        // Solves the bitterness relation for weight: amount = IBU × volume /
                        // (utilisation × alpha fraction × 1000). Example: 20 IBU, 25 volume,
                        // utilisation 0.2, alpha 5% gives 500 / 10 = 50.
                        lup = (ibu * volumeperdite) / (util * thirdhops.getHop().getPercentAlpha() / 100 * 1000);
                    }
                    if (thirdhops.getUsage() == HopUsage.FLAMEOFF30) {
                        double ibu = getIbuContribution(thirdhops);
                        totibu = totibu + ibu;
                        if ("Pellet".equals(thirdhops.gettipohop())) {
                            ibu = ibu / 1.15;
                        }
                        if ("Plugs".equals(thirdhops.gettipohop())) {
                            ibu = ibu / 1.075;
                        }
                        if ("Hop Bag".equals(thirdhops.gettecnicahop())) {
                            ibu = ibu / 0.93;
                        }
                        double util = Util.calculateHopUtilization(10, gravx, volumeperdite, volumeboil);
                        lup = (ibu * volumeperdite) / (util * thirdhops.getHop().getPercentAlpha() / 100 * 1000);
                    }
                    if (thirdhops.getUsage() == HopUsage.FLAMEOFF45) {
                        double ibu = getIbuContribution(thirdhops);
                        totibu = totibu + ibu;
                        if ("Pellet".equals(thirdhops.gettipohop())) {
                            ibu = ibu / 1.15;
                        }
                        if ("Plugs".equals(thirdhops.gettipohop())) {
                            ibu = ibu / 1.075;
                        }
                        if ("Hop Bag".equals(thirdhops.gettecnicahop())) {
                            ibu = ibu / 0.93;
                        }
                        double util = Util.calculateHopUtilization(15, gravx, volumeperdite, volumeboil);
                        lup = (ibu * volumeperdite) / (util * thirdhops.getHop().getPercentAlpha() / 100 * 1000);
                    }
                    if (thirdhops.getUsage() == HopUsage.FLAMEOFF60) {
                        double ibu = getIbuContribution(thirdhops);
                        totibu = totibu + ibu;
                        if ("Pellet".equals(thirdhops.gettipohop())) {
                            ibu = ibu / 1.15;
                        }
                        if ("Plugs".equals(thirdhops.gettipohop())) {
                            ibu = ibu / 1.075;
                        }
                        if ("Hop Bag".equals(thirdhops.gettecnicahop())) {
                            ibu = ibu / 0.93;
                        }
                        double util = Util.calculateHopUtilization(20, gravx, volumeperdite, volumeboil);
                        lup = (ibu * volumeperdite) / (util * thirdhops.getHop().getPercentAlpha() / 100 * 1000);
                    }
                    // BOIL and WHIRLPOOL share this branch; a whirlpool time of 60 means 0 and 61
                    // means 60, the same remapping used in getIbuContribution and tempomax.
                    if (thirdhops.getUsage() == HopUsage.BOIL || thirdhops.getUsage() == HopUsage.WHIRLPOOL) {
                        double boiltime = thirdhops.getBoilTime();
                        double utillupp = 0;
                        if (thirdhops.getUsage() == HopUsage.WHIRLPOOL) {
                            if (boiltime == 60) {
                                boiltime = 0;
                            }
                            if (boiltime == 61) {
                                boiltime = 60;
                            }
                        }
                        // A hop with no effective time adds no bitterness, so it falls to the
                        // proportional scaling in the else branch.
                        if (boiltime > 0) {
                            double ibu = getIbuContribution(thirdhops);
                            totibu = totibu + ibu;
                            if ("Pellet".equals(thirdhops.gettipohop())) {
                                ibu = ibu / 1.15;
                            }
                            if ("Plugs".equals(thirdhops.gettipohop())) {
                                ibu = ibu / 1.075;
                            }
                            if ("Hop Bag".equals(thirdhops.gettecnicahop())) {
                                ibu = ibu / 0.93;
                            }
                            // Whirlpool hops count only publicvar.percutil percent of their alpha,
                            // as in getIbuContribution.
                            if (thirdhops.getUsage() == HopUsage.WHIRLPOOL) {
                                utillupp = thirdhops.getHop().getPercentAlpha() * publicvar.percutil / 100;
                            } else {
                                utillupp = thirdhops.getHop().getPercentAlpha();
                            }
                            double util = Util.calculateHopUtilization(boiltime, gravx, volumeperdite, volumeboil);
                            lup = (ibu * volumeperdite) / (util * utillupp / 100 * 1000);
                        } else {
                            // Zero-minute hops scale with weight: grams / batch litres × og.
                            lup = ((thirdhops.getWeight().getGrams()) / ((getBatchVolume()) / 0.2641720515625)) * og;
                        }
                    }
                    // Dry hops are scaled by weight in the same way, since they add no bitterness
                    // here.
                    if (thirdhops.getUsage() == HopUsage.DRY_HOP) {
                        lup = ((thirdhops.getWeight().getGrams()) / ((getBatchVolume()) / 0.2641720515625)) * og;
                    }
                    // First-wort hops use the whole boil time, and dividing by 1.1 undoes the
                    // first-wort bonus of getIbuContribution; totibu therefore gets the value
                    // without that bonus.
                    if (thirdhops.getUsage() == HopUsage.FIRST_WORT) {
                        double boiltime = getBoilTime();
                        double ibu = getIbuContribution(thirdhops) / 1.1;
                        totibu = totibu + ibu;
                        if ("Pellet".equals(thirdhops.gettipohop())) {
                            ibu = ibu / 1.15;
                        }
                        if ("Plugs".equals(thirdhops.gettipohop())) {
                            ibu = ibu / 1.075;
                        }
                        if ("Hop Bag".equals(thirdhops.gettecnicahop())) {
                            ibu = ibu / 0.93;
                        }
                        double util = Util.calculateHopUtilization(boiltime, gravx, volumeperdite, volumeboil);
                        lup = (ibu * volumeperdite) / (util * thirdhops.getHop().getPercentAlpha() / 100 * 1000);
                    }
                    // Written once per non-spice hop, so after the loop publicvar.ibut holds the
                    // sum up to the last such hop; spices never change it.
                    publicvar.ibut = totibu;

                    riscalato = riscalato + thirdhops.getHop().getName() + ":" + Util.fromDouble(lup, 3, false) + "lll";
                } else {
                    // Spice additions scale with weight, grams / batch litres × og, with no
                    // bitterness model.
                    lup = ((thirdhops.getWeight().getGrams()) / ((getBatchVolume()) / 0.2641720515625)) * og;
                    riscalato = riscalato + thirdhops.getHop().getName() + ":" + Util.fromDouble(lup, 3, false) + "lll";

                    System.out.println(riscalato);
                }
            } catch (Exception e) {
            }
        }

        return riscalato;
    }

    /**
     * Kilograms of mashed malt only; the × 1 leaves the value unchanged.
     */
    public double getpesogranimash() {
        double pesograni = 0.0;
        for (MaltAddition malt : getMalts()) {
            if (malt.getMalt().isMashed()) {
                pesograni = pesograni + malt.getWeight().getKilograms();
            }
        }
        return pesograni * 1;
    }

    /**
     * Kilograms of infusion malt, the base of both infusion wort volumes below.
     */
    public double getpesograniinfusione() {
        double pesograni = 0.0;
        for (MaltAddition malt : getMalts()) {
            if (malt.getMalt().isMinfusione()) {
                pesograni = pesograni + malt.getWeight().getKilograms();
            }
        }
        return pesograni;
    }

    /**
     * Kilograms of grain that sees mash water: mashed, infusion and unflagged malts; late,
     * in-fermenter and boil malts are left out. calculatePH uses it as the pH weighting base.
     */
    public double getpesograni() {
        double pesograni = 0.0;
        for (MaltAddition malt : getMalts()) {
            if (malt.getMalt().isMashed()) {
                pesograni = pesograni + malt.getWeight().getKilograms();
            } else {
                if (malt.getMalt().isMinfusione()) {
                    pesograni = pesograni + malt.getWeight().getKilograms();
                } else {
                    if (!malt.getMalt().isMashed() && !malt.getMalt().isMlate() && !malt.getMalt().isMferm() && !malt.getMalt().isBoil() && !malt.getMalt().isMinfusione()) {
                        pesograni = pesograni + malt.getWeight().getKilograms();
                    }
                }
            }
        }
        return pesograni;
    }

    /**
     * Total grist in kilograms with no flag filter; getlistatoprint divides by it for percentages.
     */
    public double getpesogrist() {
        double pesograni = 0.0;
        for (MaltAddition malt : getMalts()) {
            pesograni = pesograni + malt.getWeight().getKilograms();
        }
        return pesograni;
    }

    /**
     * Late-addition kilograms divided by 1.5. The OG methods add this figure to their post-boil
     * volumes, and creamaltoriscalato checks it for being above zero.
     */
    public double getpesolate() {
        double pesograni = 0.0;
        double gradlate = 0.0;

        for (MaltAddition malto : getMalts()) {
            if (malto.getMalt().isMlate()) {
                pesograni = pesograni + malto.getWeight().getKilograms();
            }
        }
        gradlate = pesograni / 1.5;
        return gradlate;
    }

    /**
     * Hot infusion wort: (3 × 1.026 − 0.8) × infusion kilograms. Example: 2 kg gives 2.278 × 2 =
     * 4.556.
     */
    public double volumemostoinfusionecaldo() {
        double gradadel = diluizionegraniinfusione();
        double gradaadel2 = Double.parseDouble(getassorbimentograniinfusione());
        double gradinfu = getpesograniinfusione();
        double litrigradi = ((gradadel * 1.026) - gradaadel2) * gradinfu;
        return litrigradi;
    }

    /**
     * Same as the hot figure without the 1.026 factor: (3 − 0.8) × 2 kg = 4.4.
     */
    public double volumemostoinfusione() {
        double gradadel = diluizionegraniinfusione();
        double gradaadel2 = Double.parseDouble(getassorbimentograniinfusione());
        double gradinfu = getpesograniinfusione();
        double litrigradi = (gradadel - gradaadel2) * gradinfu;
        return litrigradi;
    }

    /**
     * Boil-addition kilograms divided by 1.5.
     */
    public double getpesoboil() {
        double gradinferm = 0.0;
        double pesograni = 0.0;
        for (MaltAddition malto : getMalts()) {
            if (malto.getMalt().isBoil()) {
                pesograni = pesograni + malto.getWeight().getKilograms();
            }
        }
        gradinferm = pesograni / 1.5;
        return gradinferm;
    }

    /**
     * Fixed water-to-grain ratio of 3 for infusion malts, combined with the 0.8 absorption below.
     */
    public double diluizionegraniinfusione() {
        double dil = 3;
        return dil;
    }

    /**
     * Fixed absorption figure returned as text; callers parse it with Double.parseDouble.
     */
    public String getassorbimentograniinfusione() {

        String i = "0.8";
        return i;
    }

    /**
     * Always returns 0.
     */
    public double volumeconsigliato() {
        double volc = 0;
        return volc;
    }

    /**
     * In-fermenter kilograms divided by 1.5; getIbuContribution takes it off the batch volume for
     * concentrated recipes.
     */
    public double getpesoinferm() {
        double gradinferm = 0.0;
        double pesograni = 0.0;
        for (MaltAddition malto : getMalts()) {
            if (malto.getMalt().isMferm()) {
                pesograni = pesograni + malto.getWeight().getKilograms();
            }
        }
        gradinferm = pesograni / 1.5;
        return gradinferm;
    }

    /**
     * Whole-grist OG over the batch volume: mashed and unflagged malts are scaled by efficiency,
     * while late, in-fermenter, boil and infusion malts count in full (here infusion gets no 0.20
     * factor). Example: 5 kg at gravity 1.037 and 70% efficiency give 129.5; × 10 / 20 L = 64.75
     * points, so 1.06475.
     */
    public double getOg() {
        double result = 0.0;
        double gravity = 0.0;
        double gravh = 0.0;
        for (MaltAddition firstmalt : getMalts()) {
            gravity = firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
            if (firstmalt.getMalt().isMashed()) {
                gravh = gravity * (getEfficiency() * 0.01);
            } else {
                if (!firstmalt.getMalt().isMashed() && !firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm() && !firstmalt.getMalt().isBoil() && !firstmalt.getMalt().isMinfusione()) {
                    gravh = gravity * (getEfficiency() * 0.01);
                } else {
                    gravh = gravity;
                }
            }
            result = result + gravh;
        }
        double result1 = 0.0;
        // batchVolume is divided by the gallon factor to get litres, the points are divided by
        // 1000 and 1 is added to give specific gravity.
        result1 = (result * 10 / (getBatchVolume() / 0.2641720515625)) / 1000 + 1;
        return result1;
    }

    /**
     * Kettle gravity in points, not specific gravity: late and in-fermenter malts are excluded,
     * infusion malts count at 0.20, and the sum goes over boil litres minus evaporation.
     */
    public double getOgreale() {
        double result = 0.0;
        double gravity1 = 0.0;
        double gravh = 0.0;
        for (MaltAddition firstmalt : getMalts()) {
            if (!firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm()) {
                gravity1 = firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
                if (firstmalt.getMalt().isMashed()) {
                    gravh = gravity1 * (getEfficiency() * 0.01);
                } else {
                    if (firstmalt.getMalt().isMinfusione()) {
                        gravh = gravity1 * (0.20);
                    } else {
                        if (!firstmalt.getMalt().isMashed() && !firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm() && !firstmalt.getMalt().isBoil() && !firstmalt.getMalt().isMinfusione()) {
                            gravh = gravity1 * (getEfficiency() * 0.01);
                        } else {
                            gravh = gravity1;
                        }
                    }
                }
                result = result + gravh;
            }
        }
        // A rate that fails to parse leaves evaporation at 0, so the full boil volume is used.
        double volevapo = 0.0;
        try {

            volevapo = getBoilTime() / 60 * Double.parseDouble(getPevapo());

        } catch (Exception e) {

        }

        double perditeimp = 0.0;
        perditeimp = getperdite();
        // A zero boil volume with no evaporation makes this 0, and the division below then gives
        // infinity or NaN.
        double lpost = getBoilVolume() / 0.2641720515625 - volevapo;
        double result1 = 0.0;
        result1 = (result * 10) / lpost;
        return result1;
    }

    /**
     * Kettle points rescaled to the batch: points over the boil volume after evaporation,
     * multiplied by the post-loss boil volume divided by batch litres.
     */
    public double getOgrealeconcentrata() {
        double result = 0.0;
        double gravity1 = 0.0;
        double gravh = 0.0;
        for (MaltAddition firstmalt : getMalts()) {
            if (!firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm()) {
                gravity1 = firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
                if (firstmalt.getMalt().isMashed()) {
                    gravh = gravity1 * (getEfficiency() * 0.01);
                } else {
                    if (firstmalt.getMalt().isMinfusione()) {
                        gravh = gravity1 * (0.20);
                    } else {
                        if (!firstmalt.getMalt().isMashed() && !firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm() && !firstmalt.getMalt().isBoil() && !firstmalt.getMalt().isMinfusione()) {
                            gravh = gravity1 * (getEfficiency() * 0.01);
                        } else {
                            gravh = gravity1;
                        }
                    }
                }
                result = result + gravh;
            }
        }
        double volevapo = 0.0;
        try {

            volevapo = getBoilTime() / 60 * Double.parseDouble(getPevapo());

        } catch (Exception e) {

        }

        double perditeimp = 0.0;
        double perdluppolo = 0.0;
        double environment = 0.0;
        // Hop loss = pluppoli rate × kilograms of boiled, non-spice hops; it falls to 0 if the
        // rate doesn't parse.
        try {
            perdluppolo = Double.parseDouble(getPluppoli()) * getpesoluppoli();
        } catch (Exception e) {
            perdluppolo = 0.0;
        }

        perditeimp = 0.0;
        try {
            perditeimp = Double.parseDouble(getPturb()) + Double.parseDouble(getPturb2()) + perdluppolo;
        } catch (Exception e) {

        }
        // The term taken off for 'environment' is 0.026 / 1.026 of the post-evaporation volume: 25
        // L loses about 0.634 L.
        environment = (getBoilVolume() / 0.2641720515625 - volevapo) * 0.026 / 1.026;
        double lpost = ((getBoilVolume()) / 0.2641720515625) - volevapo - (perditeimp + environment);
        double result1 = 0.0;
        result1 = (result * 10 / (getBoilVolume() / 0.2641720515625 - volevapo)) * (lpost / ((getBatchVolume()) / 0.2641720515625));
        return result1;
    }

    /**
     * Whole-grist gravity in points over the post-boil volume, with late-addition weight / 1.5
     * added to that volume. Besides the return value it sets batchVolumeibu and ogcalcolo, which
     * the IBU code reads later.
     */
    public double getOgfinale() {
        double result = 0.0;
        double gravity = 0.0;
        double volevapo = 0.0;
        double ogfinale = 0.0;
        double perditeimp = 0.0;
        double environment = 0.0;

        // Efficiency rules: mashed and unflagged malts × efficiency, infusion × 0.20, late,
        // in-fermenter and boil malts at full extract.
        for (MaltAddition firstmalt : getMalts()) {
            gravity = firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
            if (firstmalt.getMalt().isMashed()) {
                result = result + gravity * (getEfficiency() * 0.01);
            } else {
                if (firstmalt.getMalt().isMinfusione()) {
                    result = result + gravity * (0.20);
                } else {
                    if (!firstmalt.getMalt().isMashed() && !firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm() && !firstmalt.getMalt().isBoil() && !firstmalt.getMalt().isMinfusione()) {
                        result = result + gravity * (getEfficiency() * 0.01);
                    } else {
                        result = result + firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
                    }
                }
            }

        }
        volevapo = 0.0;
        try {
            volevapo = getBoilTime() / 60 * Double.parseDouble(getPevapo());
        } catch (Exception e) {
            volevapo = 0.0;
        }

        perditeimp = 0.0;
        perditeimp = getperdite();


        environment = (0.026 * (getBoilVolume() / 0.2641720515625 - volevapo) / 1.026);
        // Example: 30 L boil, 5 L evaporation, no late malt gives lpost 25. With 129.5 weighted
        // points, 1295 / 25 = 51.8 points.
        double lpost = ((getBoilVolume()) / 0.2641720515625) - volevapo + getpesolate();
        ogfinale = (result * 10) / lpost;

        // The IBU volume in litres: the same example gives 30 − 5 − 0.634 ≈ 24.37.
        batchVolumeibu = ((getBoilVolume()) / 0.2641720515625) + getpesolate() - volevapo - environment;
        // ogcalcolo becomes 51.8 / 1000 + 1 = 1.0518 for the example above.
        ogcalcolo = ogcalcolo1(ogfinale);
        return ogfinale;
    }

    /**
     * Same as getOgfinale, but the water quantity, turned from gallons into litres, takes the
     * place of boilVolume; it also updates batchVolumeibu and ogcalcolo.
     */
    public double getOgfinalelista(double quantitaacqua) {
        double result = 0.0;
        double gravity = 0.0;
        double volevapo = 0.0;
        double ogfinale = 0.0;
        double postob = 0.0;
        double perditeimp = 0.0;
        double environment = 0.0;

        for (MaltAddition firstmalt : getMalts()) {
            gravity = firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
            if (firstmalt.getMalt().isMashed()) {
                result = result + gravity * (getEfficiency() * 0.01);
            } else {
                if (firstmalt.getMalt().isMinfusione()) {
                    result = result + gravity * (0.20);
                } else {
                    if (!firstmalt.getMalt().isMashed() && !firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm() && !firstmalt.getMalt().isBoil() && !firstmalt.getMalt().isMinfusione()) {
                        result = result + gravity * (getEfficiency() * 0.01);
                    } else {
                        result = result + firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
                    }
                }
            }

        }
        volevapo = 0.0;
        try {
            volevapo = getBoilTime() / 60 * Double.parseDouble(getPevapo());
        } catch (Exception e) {
            volevapo = 0.0;
        }

        perditeimp = 0.0;
        postob = quantitaacqua / 0.2641720515625;
        perditeimp = getperdite();

        environment = 0.026 * (postob - volevapo) / 1.026;
        double lpost = postob - volevapo + getpesolate();
        ogfinale = (result * 10) / lpost;

        batchVolumeibu = postob + getpesolate() - volevapo - environment;
        ogcalcolo = ogcalcolo1(ogfinale);
        return ogfinale;
    }

    /**
     * Whole-grist points over the batch litres plus losses, with no evaporation step. Late,
     * in-fermenter and boil malts keep full extract because only the listed cases are scaled.
     */
    public double getOgfinalexrescale() {
        double result = 0.0;
        double gravity = 0.0;
        double ogfinale = 0.0;

        for (MaltAddition firstmalt : getMalts()) {
            gravity = firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
            if (firstmalt.getMalt().isMashed()) {
                gravity = gravity * (getEfficiency() * 0.01);
            } else {
                if (firstmalt.getMalt().isMinfusione()) {
                    gravity = gravity * (0.20);
                } else {
                    if (!firstmalt.getMalt().isMashed() && !firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm() && !firstmalt.getMalt().isBoil() && !firstmalt.getMalt().isMinfusione()) {
                        gravity = gravity * (getEfficiency() * 0.01);
                    }
                }
            }
            result = result + gravity;
        }
        // Example: batch 5.283 gallons is 20 L; with 2 L of losses the points are divided by 22.
        double lpost = (getBatchVolume()) / 0.2641720515625 + getperdite();
        ogfinale = (result * 10) / lpost;

        return ogfinale;
    }

    /**
     * Gravity variant for a concentrated boil: quantitaacqua is added to the post-boil volume as
     * it is, without the gallon conversion used by getOgfinalelista. It sets batchVolumeibu and
     * sets ogcalcolo from getOgibu, not from its own result.
     */
    public double getOgfinaleconcentrata(double quantitaacqua) {
        double result = 0.0;
        double gravity = 0.0;
        double volevapo = 0.0;
        double ogfinale = 0.0;
        double perditeimp = 0.0;
        double environment = 0.0;

        for (MaltAddition firstmalt : getMalts()) {
            gravity = firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
            if (firstmalt.getMalt().isMashed()) {
                gravity = gravity * (getEfficiency() * 0.01);
            } else {
                if (firstmalt.getMalt().isMinfusione()) {
                    gravity = gravity * (0.20);
                } else {
                    if (!firstmalt.getMalt().isMashed() && !firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm() && !firstmalt.getMalt().isBoil() && !firstmalt.getMalt().isMinfusione()) {
                        gravity = gravity * (getEfficiency() * 0.01);
                    } else {
                        gravity = firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
                    }
                }
            }
            // Boil malts are reset to full points after the efficiency rules; they already had
            // full points in the final else branch, so the result is the same.
            if (firstmalt.getMalt().isBoil()) {
                gravity = firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
            }
            result = result + gravity;
        }
        volevapo = 0.0;
        try {
            volevapo = getBoilTime() / 60 * Double.parseDouble(getPevapo());
        } catch (Exception e) {
            volevapo = 0.0;
        }

        perditeimp = 0.0;
        perditeimp = getperdite();

        environment = (0.026 * (getBoilVolume() / 0.2641720515625 - volevapo) / 1.026);
        double lpost = (getBoilVolume() / 0.2641720515625) + quantitaacqua - volevapo + getpesolate();
        ogfinale = (result * 10) / lpost;

        batchVolumeibu = ((getBoilVolume()) / 0.2641720515625) + quantitaacqua - volevapo - environment;
        ogcalcolo = getOgibu();
        return ogfinale;
    }

    public double ogcalcolo1(double ogfinale) {

        ogcalcolo = (ogfinale / 1000) + 1;
        return ogcalcolo;
    }

    /**
     * Total losses in litres: both trub figures plus the hop rate × kilograms of boiled, non-spice
     * hops. An empty recipe hop rate falls back to the settings value. Example: 1 + 0.5 + 5 × 0.1
     * kg = 2.0.
     */
    public double getperdite() {
        double result = 0.0;
        double perditegen = 0.0;
        double perdluppolo = 0.0;

        if (getPluppoli().equals("")) {
            try {
                perdluppolo = Double.parseDouble(publicvar.miocont.getperditaluppoli()) * getpesoluppoli();
            } catch (Exception e) {
                perdluppolo = 0.0;
            }
        } else {
            try {
                perdluppolo = Double.parseDouble(getPluppoli()) * getpesoluppoli();
            } catch (Exception e) {
                perdluppolo = 0.0;
            }
        }
        // A trub figure that fails to parse makes the whole sum 0, hop loss included.
        try {
            perditegen = Double.parseDouble(getPturb()) + Double.parseDouble(getPturb2()) + perdluppolo;
        } catch (Exception e) {
            perditegen = 0.0;
        }
        result = perditegen;
        return result;
    }

    /**
     * Raw extract total (kilograms × points) of all but in-fermenter malts, with no efficiency and
     * no volume division.
     */
    public double getOgpotenziale() {
        double result = 0.0;
        double gravity = 0.0;
        for (MaltAddition firstmalt : getMalts()) {
            if (!firstmalt.getMalt().isMferm()) {
                gravity = firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
                result = result + gravity;
            }
        }
        return result;
    }

    /**
     * Boil specific gravity with the concentrata points added on top, before the /1000 + 1 step.
     */
    public double getOgibuxconc(double concentrata) {
        double result = 0.0;
        double gravity = 0.0;
        for (MaltAddition firstmalt : getMalts()) {
            if (!firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm()) {
                gravity = firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
                if (firstmalt.getMalt().isMashed()) {
                    result = result + gravity * (getEfficiency() * 0.01);
                } else {
                    if (firstmalt.getMalt().isMinfusione()) {
                        result = result + gravity * (0.20);
                    } else {
                        if (!firstmalt.getMalt().isMashed() && !firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm() && !firstmalt.getMalt().isBoil() && !firstmalt.getMalt().isMinfusione()) {
                            result = result + gravity * (getEfficiency() * 0.01);
                        } else {
                            result = result + gravity;
                        }
                    }
                }
            }
        }
        double result1 = 0.0;
        double ogconc = 0.0;
        ogconc = concentrata;
        result1 = (result * 10 / (getBoilVolume() / 0.2641720515625) + ogconc);
        result1 = (result1 / 1000) + 1;
        return result1;
    }

    /**
     * Boil gravity over the full pre-boil volume: late and in-fermenter malts are excluded,
     * infusion malts count at 0.20. Tinseth calls use it as the wort gravity when no shortened
     * boil is modelled.
     */
    public double getOgibu() {
        double result = 0.0;
        double gravity = 0.0;
        for (MaltAddition firstmalt : getMalts()) {
            if (!firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm()) {
                gravity = firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
                if (firstmalt.getMalt().isMashed()) {
                    result = result + gravity * (getEfficiency() * 0.01);
                } else {
                    if (firstmalt.getMalt().isMinfusione()) {
                        result = result + gravity * (0.20);
                    } else {
                        if (!firstmalt.getMalt().isMashed() && !firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm() && !firstmalt.getMalt().isBoil() && !firstmalt.getMalt().isMinfusione()) {
                            result = result + gravity * (getEfficiency() * 0.01);
                        } else {
                            result = result + gravity;
                        }
                    }
                }
            }
        }
        double result1 = 0.0;
        result1 = (result * 10 / (getBoilVolume() / 0.2641720515625));
        result1 = (result1 / 1000) + 1;
        return result1;
    }

    /**
     * Same sum as getOgibu, but over the caller's volume in litres; getIbuContribution passes the
     * volume left once the early evaporation is taken off.
     */
    public double getOgibu2(double posteboil) {
        double result = 0.0;
        double gravity = 0.0;
        for (MaltAddition firstmalt : getMalts()) {
            if (!firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm()) {
                gravity = firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
                if (firstmalt.getMalt().isMashed()) {
                    result = result + gravity * (getEfficiency() * 0.01);
                } else {
                    if (firstmalt.getMalt().isMinfusione()) {
                        result = result + gravity * (0.20);
                    } else {
                        if (!firstmalt.getMalt().isMashed() && !firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm() && !firstmalt.getMalt().isBoil() && !firstmalt.getMalt().isMinfusione()) {
                            result = result + gravity * (getEfficiency() * 0.01);
                        } else {
                            result = result + gravity;
                        }
                    }
                }
            }
        }
        double result1 = 0.0;
        result1 = ((result * 10) / (posteboil));
        result1 = (result1 / 1000) + 1;
        return result1;
    }

    /**
     * Points for one rescaled amount: zero for late or in-fermenter malt, efficiency for mashed
     * malt, 0.20 for infusion malt. Unlike the other helpers, a malt with no flag keeps full
     * points here.
     */
    public double getOgibufuturo(boolean lat, boolean inf, boolean infu, boolean mash, double gradcal, double gravity, double grambire) {
        double result = 0.0;
        double gravity1 = 0.0;
        if (!lat && !inf) {
            gravity1 = gradcal * ((1000 * (gravity - 1)));
            if (mash) {
                gravity1 = gravity1 * (getEfficiency() * 0.01);

            }
            if (infu) {
                gravity1 = gravity1 * (0.20);
            }
            result = result + gravity1;
        }
        return result;
    }

    /**
     * Post-boil specific gravity of all malts except in-fermenter ones (late malts are included at
     * full extract), over boil litres minus evaporation plus late weight / 1.5.
     */
    public double getOginferm() {
        double result = 0.0;
        double gravity = 0.0;
        double gravh = 0.0;
        for (MaltAddition firstmalt : getMalts()) {
            if (!firstmalt.getMalt().isMferm()) {
                gravity = firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
                if (firstmalt.getMalt().isMashed()) {
                    gravh = gravity * (getEfficiency() * 0.01);
                } else {
                    if (firstmalt.getMalt().isMinfusione()) {
                        gravh = gravity * (0.20);
                    } else {
                        if (!firstmalt.getMalt().isMashed() && !firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm() && !firstmalt.getMalt().isBoil() && !firstmalt.getMalt().isMinfusione()) {
                            gravh = gravity * (getEfficiency() * 0.01);
                        } else {
                            gravh = gravity;
                        }
                    }
                }
                result = result + gravh;
            }
        }

        double volevapo = 0.0;
        try {
            volevapo = getBoilTime() / 60 * Double.parseDouble(getPevapo());
        } catch (Exception e) {
            volevapo = 0.0;
        }

        double vfinale = (getBoilVolume() / 0.2641720515625) - volevapo + getpesolate();
        double result1 = 0.0;
        result1 = (result * 10 / vfinale);
        result1 = (result1 / 1000) + 1;
        return result1;
    }

    /**
     * getOginferm with qacq litres added to the volume, so extra water lowers the gravity.
     */
    public double getOginfermpulito(double qacq) {
        double result = 0.0;
        double gravity = 0.0;
        double gravh = 0.0;
        for (MaltAddition firstmalt : getMalts()) {
            if (!firstmalt.getMalt().isMferm()) {
                gravity = firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
                if (firstmalt.getMalt().isMashed()) {
                    gravh = gravity * (getEfficiency() * 0.01);
                } else {
                    if (firstmalt.getMalt().isMinfusione()) {
                        gravh = gravity * (0.20);
                    } else {
                        if (!firstmalt.getMalt().isMashed() && !firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm() && !firstmalt.getMalt().isBoil() && !firstmalt.getMalt().isMinfusione()) {
                            gravh = gravity * (getEfficiency() * 0.01);
                        } else {
                            gravh = gravity;
                        }
                    }
                }
                result = result + gravh;
            }
        }
        double volevapo = 0.0;
        try {
            volevapo = getBoilTime() / 60 * Double.parseDouble(getPevapo());
        } catch (Exception e) {
            volevapo = 0.0;
        }
        double perditeimp = 0.0;
        perditeimp = getperdite();

        double vfinale = (getBoilVolume() / 0.2641720515625 + qacq) - volevapo + getpesolate();
        double result1 = 0.0;
        result1 = (result * 10 / vfinale);
        result1 = (result1 / 1000) + 1;
        return result1;
    }

    /**
     * Same sum and volume as getOginferm; getogpost passes publicvar.deltacon to it for
     * concentrated recipes.
     */
    public double getOginfermconcentrata(double qacq) {
        double result = 0.0;
        double gravity = 0.0;
        double gravh = 0.0;
        for (MaltAddition firstmalt : getMalts()) {
            if (!firstmalt.getMalt().isMferm()) {
                gravity = firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
                if (firstmalt.getMalt().isMashed()) {
                    gravh = gravity * (getEfficiency() * 0.01);
                } else {
                    if (firstmalt.getMalt().isMinfusione()) {
                        gravh = gravity * (0.20);
                    } else {
                        if (!firstmalt.getMalt().isMashed() && !firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm() && !firstmalt.getMalt().isBoil() && !firstmalt.getMalt().isMinfusione()) {
                            gravh = gravity * (getEfficiency() * 0.01);
                        } else {
                            gravh = gravity;
                        }
                    }
                }
                result = result + gravh;
            }
        }
        double volevapo = 0.0;
        try {
            double bollo = getBoilTime() / 60;
            volevapo = Double.parseDouble(getPevapo()) * bollo;
        } catch (Exception e) {
            volevapo = 0.0;
        }
        double perditeimp = 0.0;
        perditeimp = getperdite();

        double vfinale = ((getBoilVolume()) / 0.2641720515625) - volevapo + getpesolate();
        double result1 = 0.0;
        result1 = (result * 10 / vfinale);
        result1 = (result1 / 1000) + 1;
        return result1;
    }

    /**
     * Plato form of getOg, the whole-grist gravity over the batch volume.
     */
    public double getOgPlato() {

        double ogplato = gravityToPlato(getOg());
        return ogplato;
    }

    /**
     * Calorie estimate from ABV, final gravity and real extract. gt = ABV × 0.79 / FG, and the
     * result is (gt × 6.9 + (real extract − 0.1) × 4) × FG × 3.55 / 12. It runs calcolofgnuova
     * twice, once here and once through getAbv.
     */
    public double getCaloriesPerOz() {
        double calcolofgf = 0.0;
        calcolofgf = calcolofgnuova();
        double gt = (getAbv()) * 0.79 / calcolofgf;
        double estrattoreale = calculateRealExtract();

        double calperoz = ((gt * 6.9) + ((estrattoreale - 0.1) * 4)) * calcolofgf * 3.55 / 12;
        return calperoz;
    }

    public double getAbv() {

        double acol = 0.0;

        // ABV from the gravity drop: shared publicvar.og against the estimated FG, in points,
        // divided by 7.45. Example: 1.050 to 1.010 gives 40 / 7.45 ≈ 5.37.
        acol = ((((publicvar.og - 1) * 1000) - ((calcolofgnuova() - 1) * 1000)) / 7.45);
        return acol;
    }

    private double calculateRealExtract() {

        double realextract = 0.0;
        // Real extract mixes 0.1808 of the Plato OG (from getOg, not publicvar.og) with 0.8192 of
        // the Plato FG.
        realextract = (0.1808 * gravityToPlato(getOg())) + (0.8192 * gravityToPlato(calcolofgnuova()));
        return realextract;
    }

    /**
     * Cubic gravity-to-Plato conversion. Example: 1.040 gives 1312.948 − 668.962 − 839.787 +
     * 205.783 ≈ 9.98 °P.
     */
    private double gravityToPlato(double gravity) {

        return ((1262.45 * gravity) - 668.962 - (776.43 * Math.pow(gravity, 2)) + (182.94 * Math.pow(gravity, 3)));
    }

    /**
     * Kilograms of hops that reach the kettle: spices ("s" or "a") and dry hops are left out. It
     * gives the same total as getpesoluppoli.
     */
    public double getTotalpesoluppoli() {
        double pesoluppoli = 0.0;
        for (HopAddition additions : getHops()) {
            if (!additions.getHop().getspezie().equals("s") && !additions.getHop().getspezie().equals("a")) {

                if (!additions.getUsage().equals(HopUsage.DRY_HOP)) {
                    pesoluppoli = pesoluppoli + additions.getWeight().getGrams() / 1000;
                }
            }
        }
        return pesoluppoli;
    }

    //CALCOLO IBU TOTALI

    public double getTotalIbu() {
        // Total IBU of every hop usage except DRY_HOP. First the OG method that matches
        // isconcentra runs, only to refresh batchVolumeibu, then tempox is set, because
        // getIbuContribution reads both.
        boolean concentra = isconcentra();

        double ibusume = 0;
        if (concentra) {
            getOgfinaleconcentrata(0);
        } else {
            getOgfinale();
        }

        // Unlike tempomax, this maximum takes raw hop times with no whirlpool remapping, so a
        // whirlpool entry of 61 counts as 61 minutes.
        tempox = 0;
        for (HopAddition additions : getHops()) {
            int boiltime = additions.getBoilTime();
            if (boiltime > tempox) {
                tempox = boiltime;
            }
        }
        for (HopAddition additionsibu : getHops()) {
            if (additionsibu.getUsage() == HopUsage.BOIL || additionsibu.getUsage() == HopUsage.FIRST_WORT || additionsibu.getUsage() == HopUsage.FLAMEOFF15 || additionsibu.getUsage() == HopUsage.FLAMEOFF30 || additionsibu.getUsage() == HopUsage.FLAMEOFF45 || additionsibu.getUsage() == HopUsage.FLAMEOFF60 || additionsibu.getUsage() == HopUsage.WHIRLPOOL) {
                ibusume = ibusume + (getIbuContribution(additionsibu));
            }
        }
        return ibusume;
    }

    /**
     * Same steps and result as getTotalIbu; the extrapost value takes no part in it.
     */
    public double getTotalIbuli(double extrapost) {

        boolean concentra = isconcentra();

        double ibusume = 0;

        if (concentra) {
            getOgfinaleconcentrata(0);
        } else {
            getOgfinale();
        }

        tempox = 0;

        for (HopAddition additions : getHops()) {
            int boiltime = additions.getBoilTime();
            if (boiltime > tempox) {
                tempox = boiltime;
            }
        }

        for (HopAddition additionsibu : getHops()) {
            if (additionsibu.getUsage() == HopUsage.BOIL || additionsibu.getUsage() == HopUsage.FIRST_WORT || additionsibu.getUsage() == HopUsage.FLAMEOFF15 || additionsibu.getUsage() == HopUsage.FLAMEOFF30 || additionsibu.getUsage() == HopUsage.FLAMEOFF45 || additionsibu.getUsage() == HopUsage.FLAMEOFF60 || additionsibu.getUsage() == HopUsage.WHIRLPOOL) {
                ibusume = ibusume + (getIbuContribution(additionsibu));
            }
        }
        return ibusume;
    }

    /**
     * Longest hop time with the whirlpool remapping (60 becomes 0, 61 becomes 60); it stores the
     * value in tempox and also returns it.
     */
    public double tempomax() {
        tempox = 0;
        for (HopAddition additionstime : getHops()) {
            int boiltime = additionstime.getBoilTime();
            if (additionstime.getUsage() == HopUsage.WHIRLPOOL) {
                if (boiltime == 60) {
                    boiltime = 0;
                }
                if (boiltime == 61) {
                    boiltime = 60;
                }
            }
            if (boiltime > tempox) {
                tempox = boiltime;
            }
        }

        return tempox;
    }

    /**
     * Sum of getpesocontr over non-dry hops, in kilograms; getperdite and getOgrealeconcentrata
     * multiply it by the hop loss rate.
     */
    public double getpesoluppoli() {
        double pesoluppoli = 0.0;
        double contrpeso = 0.0;
        for (HopAddition additions : getHops()) {
            if (!additions.getHop().getspezie().equals("s") && !additions.getHop().getspezie().equals("a")) {
                if (!additions.getUsage().equals(HopUsage.DRY_HOP)) {
                    contrpeso = getpesocontr(additions);
                    pesoluppoli = pesoluppoli + contrpeso;
                }
            }
        }
        return pesoluppoli;
    }


    /**
     * Tinseth IBU of one addition. The weight is in grams, the alpha is scaled by
     * publicvar.percutil for whirlpool hops, and the volume is batchVolumeibu. Pellet × 1.15,
     * plugs × 1.075 and hop bag × 0.93 follow, then concentration scaling. batchVolumeibu and
     * tempox have to be current, which getTotalIbu ensures.
     */
    public double getIbuContribution(HopAddition hops) {
        publicvar.miocontext.getResources().getString(R.string.libero);
        double contrpeso = hops.getWeight().getGrams();
        String tecnicaluppolo;
        double conbolle = hops.getHop().getPercentAlpha();

        if (hops.getUsage() == HopUsage.WHIRLPOOL) {
            conbolle = hops.getHop().getPercentAlpha() * publicvar.percutil / 100;
        }

        double ibu;
        System.out.println(HopUsage.BOIL + "eccomi" + hops.getUsage());
        if (hops.getUsage() != HopUsage.BOIL && hops.getUsage() != HopUsage.WHIRLPOOL) {
            if (hops.getUsage() == HopUsage.FIRST_WORT) {
                // First-wort hops count the whole boilTime over the full boil volume and getOgibu
                // gravity, then get a further × 1.1.
                ibu = Util.getTinsethIbu(boilTime, contrpeso, conbolle, batchVolumeibu, boilVolume, getOgibu());
                ibu = ibu * 1.1;
                if ("Pellet".equals(hops.gettipohop())) {
                    ibu = ibu * 1.15;
                }
                if ("Plugs".equals(hops.gettipohop())) {
                    ibu = ibu * 1.075;
                }
                try {
                    tecnicaluppolo = hops.gettecnicahop();
                    // A technique getter that throws or returns "" falls back to the localised
                    // default, which then doesn't match "Hop Bag".
                    if (hops.gettecnicahop().equals("")) {
                        tecnicaluppolo = publicvar.miocontext.getResources().getString(R.string.libero);
                    }
                } catch (Exception e) {
                    tecnicaluppolo = publicvar.miocontext.getResources().getString(R.string.libero);
                }
                if (tecnicaluppolo.equals("Hop Bag")) {
                    ibu = ibu * 0.93;
                }
            } else {
                // flame-out additions get a fixed equivalent boil time
                double boiltime;
                if (hops.getUsage() == HopUsage.FLAMEOFF15) {
                    boiltime = 5;
                } else {
                    boiltime = 0;
                }
                if (hops.getUsage() == HopUsage.FLAMEOFF30) {
                    boiltime = 10;
                }
                if (hops.getUsage() == HopUsage.FLAMEOFF45) {
                    boiltime = 15;
                }
                if (hops.getUsage() == HopUsage.FLAMEOFF60) {
                    boiltime = 20;
                }
                // When the boil runs longer than the earliest hop, flame-out hops use
                // batchVolumeibu (converted to gallons) as the kettle volume and getogpost as the
                // gravity; otherwise the full boil volume and getOgibu.
                if (boilTime > tempox) {
                    Double.parseDouble(getPevapo());
                    double newvolumeboiler = batchVolumeibu * 0.2641720515625;
                    double mgravityibu = getogpost();
                    ibu = Util.getTinsethIbu(boiltime, contrpeso, conbolle, batchVolumeibu, newvolumeboiler, mgravityibu);
                } else {
                    ibu = Util.getTinsethIbu(boiltime, contrpeso, conbolle, batchVolumeibu, boilVolume, getOgibu());
                }
                if ("Pellet".equals(hops.gettipohop())) {
                    ibu = ibu * 1.15;
                }
                if ("Plugs".equals(hops.gettipohop())) {
                    ibu = ibu * 1.075;
                }
                try {
                    tecnicaluppolo = hops.gettecnicahop();
                    if (hops.gettecnicahop().equals("")) {
                        tecnicaluppolo = publicvar.miocontext.getResources().getString(R.string.libero);
                    }
                } catch (Exception e) {
                    tecnicaluppolo = publicvar.miocontext.getResources().getString(R.string.libero);
                }
                if (tecnicaluppolo.equals("Hop Bag")) {
                    ibu = ibu * 0.93;
                }
            }
        } else {
            // Boil and whirlpool hops use their own minutes; the whirlpool remapping matches
            // tempomax.
            double boiltime = hops.getBoilTime();

            if (hops.getUsage() == HopUsage.WHIRLPOOL) {
                if (boiltime == 60) {
                    boiltime = 0;
                }
                if (boiltime == 61) {
                    boiltime = 60;
                }
            }

            // An addition longer than the boil is cut to the boil time, for example 90 minutes in
            // a 60-minute boil counts as 60.
            if (boiltime > boilTime) {
                boiltime = boilTime;
            }
            // Longer boil than the earliest hop: the kettle volume in litres loses the evaporation
            // before that hop. Example: 30 L, boilTime 90, tempox 60, rate 4 gives 30 − 2 = 28 L,
            // and getOgibu2 reads the gravity at 28 L.
            if (boilTime > tempox) {
                double newvolumeboiler = boilVolume / 0.2641720515625;
                double evap = (boilTime - tempox) / 60 * Double.parseDouble(getPevapo());
                newvolumeboiler = newvolumeboiler - evap;
                double mgravityibu = getOgibu2(newvolumeboiler);
                // The reduced volume goes back into gallons for Util.getTinsethIbu, the unit of
                // boilVolume in the other branch.
                ibu = Util.getTinsethIbu(boiltime, contrpeso, conbolle, batchVolumeibu, newvolumeboiler * 0.2641720515625, mgravityibu);
                System.out.println(" mmmm" + boiltime + " " + contrpeso + " " + conbolle + " " + batchVolumeibu + " " + newvolumeboiler * 0.2641720515625 + " " + mgravityibu);
            } else {
                ibu = Util.getTinsethIbu(boiltime, contrpeso, conbolle, batchVolumeibu, boilVolume, getOgibu());
                System.out.println("aaaaaaa " + boiltime + " " + contrpeso + " " + conbolle + " " + batchVolumeibu + " " + boilVolume + " " + getOgibu());
            }

            if ("Pellet".equals(hops.gettipohop())) {
                ibu = ibu * 1.15;
            }
            if ("Plugs".equals(hops.gettipohop())) {
                ibu = ibu * 1.075;
            }
            try {
                tecnicaluppolo = hops.gettecnicahop();
                if (hops.gettecnicahop().equals("")) {
                    tecnicaluppolo = publicvar.miocontext.getResources().getString(R.string.libero);
                }
            } catch (Exception e) {
                tecnicaluppolo = publicvar.miocontext.getResources().getString(R.string.libero);
            }
            if (tecnicaluppolo.equals("Hop Bag")) {
                ibu = ibu * 0.93;
            }
        }
        if (isconcentra()) {
            // Concentrated recipes scale the IBU by the share of batch litres left after deltacon,
            // late weight / 1.5 and in-fermenter weight / 1.5. Example: 20 L with deltacon 2 and
            // no late or in-fermenter malt gives × 0.9.
            ibu = ibu * (getBatchVolume() / 0.2641720515625 - (publicvar.deltacon + getpesolate() + getpesoinferm())) / (getBatchVolume() / 0.2641720515625);
        }
        return ibu;
    }

    /**
     * Post-boil gravity for the shortened-boil IBU case; concentrated recipes pass
     * publicvar.deltacon as the extra water.
     */
    public double getogpost() {
        double ogpost = 0.0;
        if (isconcentra()) {
            ogpost = getOginfermconcentrata(publicvar.deltacon);
        } else {
            ogpost = getOginferm();
        }
        return ogpost;
    }

    /**
     * Post-boil litres: boil litres minus evaporation, minus the 0.026 / 1.026 share. Example: 30
     * L with 5 L evaporated gives 25 − 0.634 ≈ 24.37.
     */
    public double getvolpostboil() {
        double volevapo = 0.0;
        try {
            volevapo = getBoilTime() / 60 * Double.parseDouble(getPevapo());
        } catch (Exception e) {

        }
        double environment = 0.0;
        environment = (0.026 * (getBoilVolume() / 0.2641720515625 - volevapo) / 1.026);
        double al = (getBoilVolume() / 0.2641720515625) - volevapo - environment;
        return al;
    }

    /**
     * Variant of getIbuContribution that takes the wort gravity from the caller. It always uses
     * the full boilVolume, has no shortened-boil branch and no concentration scaling.
     */
    public double getIbuContribution1(HopAddition hops, double ogibu) {
        publicvar.miocontext.getResources().getString(R.string.libero);
        double contrpeso = hops.getWeight().getGrams();
        String tecnicaluppolo;
        double conbolle = hops.getHop().getPercentAlpha();
        if (hops.getUsage() == HopUsage.WHIRLPOOL) {
            conbolle = hops.getHop().getPercentAlpha() * publicvar.percutil / 100;
        }

        double ibu;
        if (hops.getUsage() != HopUsage.BOIL && hops.getUsage() != HopUsage.WHIRLPOOL) {
            if (hops.getUsage() == HopUsage.FIRST_WORT) {
                ibu = Util.getTinsethIbu(boilTime, contrpeso, conbolle, batchVolumeibu, boilVolume, ogibu);
                ibu = ibu * 1.1;
                if ("Pellet".equals(hops.gettipohop())) {
                    ibu = ibu * 1.15;
                }
                if ("Plugs".equals(hops.gettipohop())) {
                    ibu = ibu * 1.075;
                }
                try {
                    tecnicaluppolo = hops.gettecnicahop();
                    if (hops.gettecnicahop().equals("")) {
                        tecnicaluppolo = publicvar.miocontext.getResources().getString(R.string.libero);
                    }
                } catch (Exception e) {
                    tecnicaluppolo = publicvar.miocontext.getResources().getString(R.string.libero);
                }
                if (tecnicaluppolo.equals("Hop Bag")) {
                    ibu = ibu * 0.93;
                }
            } else {
                // Flame-out equivalent minutes as in getIbuContribution; any other usage reaching
                // this branch gets 0 minutes.
                double boiltime = 0;
                if (hops.getUsage() == HopUsage.FLAMEOFF15) {
                    boiltime = 5;
                }
                if (hops.getUsage() == HopUsage.FLAMEOFF30) {
                    boiltime = 10;
                }
                if (hops.getUsage() == HopUsage.FLAMEOFF45) {
                    boiltime = 15;
                }
                if (hops.getUsage() == HopUsage.FLAMEOFF60) {
                    boiltime = 20;
                }
                ibu = Util.getTinsethIbu(boiltime, contrpeso, conbolle, batchVolumeibu, boilVolume, ogibu);
                if ("Pellet".equals(hops.gettipohop())) {
                    ibu = ibu * 1.15;
                }
                if ("Plugs".equals(hops.gettipohop())) {
                    ibu = ibu * 1.075;
                }
                try {
                    tecnicaluppolo = hops.gettecnicahop();
                    if (hops.gettecnicahop().equals("")) {
                        tecnicaluppolo = publicvar.miocontext.getResources().getString(R.string.libero);
                    }
                } catch (Exception e) {
                    tecnicaluppolo = publicvar.miocontext.getResources().getString(R.string.libero);
                }
                if (tecnicaluppolo.equals("Hop Bag")) {
                    ibu = ibu * 0.93;
                }
            }
        } else {
            double boiltime = hops.getBoilTime();

            if (hops.getUsage() == HopUsage.WHIRLPOOL) {
                if (boiltime == 60) {
                    boiltime = 0;
                }
                if (boiltime == 61) {
                    boiltime = 60;
                }
            }
            if (boiltime > boilTime) {
                boiltime = boilTime;
            }
            ibu = Util.getTinsethIbu(boiltime, contrpeso, conbolle, batchVolumeibu, boilVolume, ogibu);
            if ("Pellet".equals(hops.gettipohop())) {
                ibu = ibu * 1.15;
            }
            if ("Plugs".equals(hops.gettipohop())) {
                ibu = ibu * 1.075;
            }
            try {
                tecnicaluppolo = hops.gettecnicahop();
                if (hops.gettecnicahop().equals("")) {
                    tecnicaluppolo = publicvar.miocontext.getResources().getString(R.string.libero);
                }
            } catch (Exception e) {
                tecnicaluppolo = publicvar.miocontext.getResources().getString(R.string.libero);
            }
            if (tecnicaluppolo.equals("Hop Bag")) {
                ibu = ibu * 0.93;
            }
        }
        return ibu;
    }

    /**
     * Hop weight in kilograms, or 0 for spice entries marked "s" or "a".
     */
    public double getpesocontr(HopAddition hops) {
        double contrpeso = 0;
        if (hops.getHop().getspezie().equals("s") || hops.getHop().getspezie().equals("a")) {
            contrpeso = 0;
        } else {
            contrpeso = hops.getWeight().getGrams() / 1000;
        }
        return contrpeso;
    }

    public void addHop(HopAddition hop) {
        this.hops.add(hop);

    }

    public void addFermentable(MaltAddition malt) {
        this.malts.add(malt);

    }

    public void addYeast(Yeast yeast) {
        this.yeast.add(yeast);

    }

    /**
     * Loads the malt catalogue and resolves each malt name to its index, then returns 0 whatever
     * the lookups found.
     */
    public double pippo() {
        MaltStorage maltStorage = new MaltStorage(publicvar.miocontext);
        MaltInfoList catalogo = maltStorage.getMalts();
        for (MaltAddition malt : getMalts()) {
            catalogo.indexOf(catalogo.findByName(malt.getMalt().getName()));
        }
        return 0;
    }

    /**
     * Looks up the malt's attenuation coefficient in the raw old_coeff table, one "name|value"
     * record per line. The last matching line wins and is also stored in publicvar.coe. An
     * unmatched name returns "", which getFgnuova treats as a missing coefficient.
     */
    public String ritornacoefficienteattenuazione(String nome) {

        String options = "";
        publicvar.coe = "";

        try {
            InputStream inm = publicvar.miocontext.getResources().openRawResource(R.raw.old_coeff);
            String riga = "";
            try {
                BufferedReader bReader = new BufferedReader(new InputStreamReader(inm));
                // The stream is closed on a match while the loop keeps reading; a resulting
                // IOException is printed, and any other failure ends in the outer catch with the
                // value found so far.
                while ((riga = bReader.readLine()) != null) {
                    String textin[] = riga.split("\\|");
                    if (nome.equals(textin[0])) {
                        options = textin[1];
                        publicvar.coe = options;

                        inm.close();
                    }
                }
                inm.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
        }
        return options;
    }

    /**
     * Returns the malt's pH from the third field of the raw phmalti table. When the name isn't
     * found, "-1" is replaced by a colour-based estimate: 5.22 − colore × 0.00504, for example
     * colore 10 gives 5.1696.
     */
    public String ritornaph(String nome, double colore) {
        String options = "-1";

        try {
            InputStream inm = publicvar.miocontext.getResources().openRawResource(R.raw.phmalti);
            String riga = "";
            try {
                BufferedReader bReader = new BufferedReader(new InputStreamReader(inm));
                while ((riga = bReader.readLine()) != null) {
                    String textin[] = riga.split("\\|");
                    if (nome.equals(textin[0])) {
                        options = textin[2];

                        inm.close();
                    }

                }
                inm.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {

        }

        if (options.equals("-1")) {
            options = "0";
            try {
                options = String.valueOf(5.22 - (colore * 0.00504));
            } catch (Exception e) {

            }
        }
        return options;

    }

    /**
     * Mean of the second and third fields of the yeast's line in the raw result table, for example
     * 73 and 77 give 75. 0.0 when the name is absent. A non-numeric field throws
     * NumberFormatException, which the IOException catch does not handle.
     */
    public double ritornaattenuazione(String nome) {

        InputStream inm = publicvar.miocontext.getResources().openRawResource(R.raw.result);
        String riga = "";
        String dasource = "";
        double realValue = 0.0;
        try {
            BufferedReader bReader = new BufferedReader(new InputStreamReader(inm));
            while ((riga = bReader.readLine()) != null) {
                String textin[] = riga.split("\\|");
                dasource = textin[0];
                if (nome.equals(dasource)) {


                    realValue = (Double.parseDouble(textin[1]) + Double.parseDouble(textin[2])) / 2;
                    System.out.println(nome + "hotrovato" + dasource);
                }
            }
            inm.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return realValue;
    }

    /**
     * Second field of the yeast's line in the same table, or 0.0 when absent; calcolofgnuova reads
     * it as minv, and a value above 100 selects the fixed attenuation figures.
     */
    public double ritornaattenuazionemin(String nome) {

        InputStream inm = publicvar.miocontext.getResources().openRawResource(R.raw.result);
        String riga = "";
        String dasource = "";
        double realValue = 0.0;
        try {
            BufferedReader bReader = new BufferedReader(new InputStreamReader(inm));
            while ((riga = bReader.readLine()) != null) {
                String textin[] = riga.split("\\|");
                dasource = textin[0];
                if (nome.equals(dasource)) {
                    realValue = Double.parseDouble(textin[1]);

                }
            }
            inm.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return realValue;
    }

    /**
     * Final gravity estimate. If the table attenuation of the last yeast equals the highest
     * attenuation of all yeasts, the mash steps choose a mash temperature, the correction table
     * adjusts the attenuation and getFgnuova applies per-malt coefficients. Otherwise getFg(max)
     * is used. It rewrites the publicvar error flags and texts along the way.
     */
    public double calcolofgnuova() {

        double calcolofgf = 0.0;

        double attenuazioneou = 0.0;
        double maxvv = 0;
        double minv = 0;
        publicvar.errore1 = 1;
        publicvar.errore2 = 1;
        publicvar.errore4 = 1;
        publicvar.errore5 = 0;
        // maxvv keeps the highest attenuation, but attenuazioneou and minv are overwritten each
        // pass, so they come from the last yeast. With no yeast all three stay 0 and the
        // mash-temperature path is taken.
        for (Yeast atten : getYeast()) {
            if (atten.getAttenuation() > maxvv) {
                maxvv = atten.getAttenuation();
            }
            attenuazioneou = ritornaattenuazione(atten.getName());
            minv = ritornaattenuazionemin(atten.getName());
        }
        // Exact double comparison: the table mean must equal the yeast's stored attenuation, for
        // example both 75.0.
        if (attenuazioneou == maxvv) {

            double[] temperature = new double[8];
            double[] ramp = new double[8];
            double[] minuti = new double[8];
            double[] tempmin = new double[8];
            double[] minutimin = new double[8];
            // Each step is parsed as a unit, so a bad temperature, minute or ramp zeroes that
            // whole step.
            try {
                temperature[0] = Double.parseDouble(gettemperatura0());
                minuti[0] = Double.parseDouble(getminuti0());
            } catch (Exception e) {
                minuti[0] = 0;
                temperature[0] = 0;
            }
            try {
                temperature[1] = Double.parseDouble(gettemperatura1());
                minuti[1] = Double.parseDouble(getminuti1());
                ramp[1] = Double.parseDouble(getrampa1());
            } catch (Exception e) {
                minuti[1] = 0;
                temperature[1] = 0;
                ramp[1] = 0;
            }
            try {
                temperature[2] = Double.parseDouble(gettemperatura2());
                minuti[2] = Double.parseDouble(getminuti2());
                ramp[2] = Double.parseDouble(getrampa2());
            } catch (Exception e) {
                minuti[2] = 0;
                temperature[2] = 0;
                ramp[2] = 0;
            }
            try {
                temperature[3] = Double.parseDouble(gettemperatura3());
                minuti[3] = Double.parseDouble(getminuti3());
                ramp[3] = Double.parseDouble(getrampa3());
            } catch (Exception e) {
                minuti[3] = 0;
                temperature[3] = 0;
                ramp[3] = 0;
            }
            try {
                temperature[4] = Double.parseDouble(gettemperatura4());
                minuti[4] = Double.parseDouble(getminuti4());
                ramp[4] = Double.parseDouble(getrampa4());
            } catch (Exception e) {
                minuti[4] = 0;
                temperature[4] = 0;
                ramp[4] = 0;
            }
            try {
                temperature[5] = Double.parseDouble(gettemperatura5());
                minuti[5] = Double.parseDouble(getminuti5());
                ramp[5] = Double.parseDouble(getrampa5());
            } catch (Exception e) {
                minuti[5] = 0;
                temperature[5] = 0;
                ramp[5] = 0;
            }
            try {
                temperature[6] = Double.parseDouble(gettemperatura6());
                minuti[6] = Double.parseDouble(getminuti6());
                ramp[6] = Double.parseDouble(getrampa6());
            } catch (Exception e) {
                minuti[6] = 0;
                temperature[6] = 0;
                ramp[6] = 0;
            }
            try {
                temperature[7] = Double.parseDouble(gettemperatura7());
                minuti[7] = Double.parseDouble(getminuti7());
                ramp[7] = Double.parseDouble(getrampa7());
            } catch (Exception e) {
                minuti[7] = 0;
                temperature[7] = 0;
                ramp[7] = 0;
            }

            //CHECK isTemps
            publicvar.errore1 = 1;
            publicvar.errore2 = 1;
            publicvar.errore3 = 0;
            publicvar.testoerrore4 = "\n\n" + publicvar.miocontext.getResources().getString(R.string.errore4);
            publicvar.testoerrore1 = "";
            publicvar.testoerrore2 = "";
            publicvar.testoerrore3 = "";
            publicvar.testoerrore5 = "";
            publicvar.errore4 = 1;

            // global ends at 0 when any step temperature lies between 62 and 70 inclusive; it
            // becomes publicvar.errore1.
            int global = 1;
            for (int i = 0; i < 8; i++) {
                if (temperature[i] >= 62 && temperature[i] <= 70) {
                    global = 0;
                }
            }
            int alto;
            double tempmash;
            int usafgsemplice;
            if (global == 0) {
                alto = 1;
                double minutitotali = 0.0;
                // Minutes are summed only for in-range steps of at least 5 minutes; finding one
                // sets alto to 0, which becomes publicvar.errore2.
                for (int i = 0; i < 8; i++) {
                    if (temperature[i] >= 62 && temperature[i] <= 70 && minuti[i] >= 5) {
                        minutitotali = minutitotali + minuti[i];
                        alto = 0;
                    }
                }
                if (alto == 0) {
                    // With 40 or more qualifying minutes a mash temperature is derived; below 40,
                    // errore3 is raised and the simple FG formula is used.
                    if (minutitotali >= 40) {
                        // lowest saccharification step with its rest time
                        tempmin[0] = 100;
                        minutimin[0] = 0;
                        // This search has no upper bound of 70, so a step at 72 °C can be chosen
                        // when it is the lowest step at 62 or above. minutimin[0] holds the
                        // minutes of the last step equal to the running minimum.
                        for (int i = 0; i < 8; i++) {
                            if (temperature[i] != 0 && temperature[i] >= 62 && minuti[i] >= 5) {
                                tempmin[0] = Math.min(temperature[i], tempmin[0]);
                                if (temperature[i] == tempmin[0]) {
                                    minutimin[0] = minuti[i];
                                }
                            }
                        }
                        // A single step of 40 minutes or more sets the mash temperature directly
                        // and clears error 4.
                        if (minutimin[0] >= 40) {
                            tempmash = tempmin[0];
                            publicvar.errore4 = 0;
                            publicvar.testoerrore4 = "";
                            usafgsemplice = 0;
                        } else {
                            // second lowest step, weighted with the first one
                            tempmin[1] = 100;
                            for (int i = 0; i < 8; i++) {
                                if (temperature[i] != 0 && temperature[i] >= 62 && temperature[i] != tempmin[0] && minuti[i] >= 5) {
                                    tempmin[1] = Math.min(temperature[i], tempmin[1]);
                                    if (temperature[i] == tempmin[1]) {
                                        minutimin[1] = minuti[i];
                                    }
                                }
                            }
                            if (minutimin[0] + minutimin[1] >= 40) {
                                // Weights the two lowest steps by the first one's share of 40
                                // minutes. Example: 64 °C for 20 min and 68 °C for 30 min give a
                                // fraction of 0.5, so 64 × 0.5 + 68 × 0.5 = 66 °C.
                                double frazione = minutimin[0] / 40;
                                tempmash = tempmin[0] * frazione + (1 - frazione) * tempmin[1];
                                publicvar.errore4 = 0;
                                publicvar.testoerrore4 = "";
                            } else {
                                tempmash = 0;
                            }
                            usafgsemplice = 0;
                        }
                    } else if (alto == 0) {
                        publicvar.errore3 = 1;
                        publicvar.testoerrore3 = "\n\n" + publicvar.miocontext.getResources().getString(R.string.errore4);
                        usafgsemplice = 1;
                        tempmash = 0;
                    } else {
                        usafgsemplice = 0;
                        tempmash = 0;
                    }
                } else {
                    // In-range steps exist but none lasts 5 minutes: "EG" recipes carry on with
                    // tempmash 0, the others switch to the simple formula.
                    publicvar.testoerrore1 = "\n\n" + publicvar.miocontext.getResources().getString(R.string.errore4);
                    if (getptecnologia().equals("EG")) {
                        publicvar.errore2 = 0;
                        publicvar.testoerrore2 = "";
                        usafgsemplice = 0;
                        tempmash = 0;
                        alto = 0;
                    } else {
                        usafgsemplice = 1;
                        tempmash = 0;
                    }
                }
            } else {
                // No step in range at all: "EG" recipes clear errors 1 and 2 and continue with
                // tempmash 0, while other techniques switch to the simple formula with errore2 =
                // 1.
                publicvar.testoerrore1 = "\n\n" + publicvar.miocontext.getResources().getString(R.string.errore4);
                if (getptecnologia().equals("EG")) {
                    publicvar.errore1 = 0;
                    publicvar.testoerrore1 = "";
                    usafgsemplice = 0;
                    global = 0;
                } else {
                    usafgsemplice = 1;
                }
                if (getptecnologia().equals("EG")) {
                    publicvar.errore2 = 0;
                    publicvar.testoerrore2 = "";
                    usafgsemplice = 0;
                    tempmash = 0;
                    alto = 0;
                } else {
                    tempmash = 0;
                    alto = 1;
                }
            }
            // Error flags are copied from the final global and alto values, replacing the earlier
            // assignments.
            publicvar.errore1 = global;
            publicvar.errore2 = alto;
            // "EG" recipes never report error 4.
            if (getptecnologia().equals("EG")) {

                publicvar.testoerrore4 = "";
                publicvar.errore4 = 0;
            }

            // attenuation correction indexed by mash temperature and yeast attenuation class
            double[][] finaltemp = new double[71][87];

            // Rows are whole degrees 62 to 70 and columns the attenuation classes 69, 70, 74, 78
            // and 81; all other cells stay 0.0, so row 0, used when tempmash is 0, leaves the
            // attenuation unchanged.
            finaltemp[62][81] = 5.0;
            finaltemp[62][78] = 5.5;
            finaltemp[62][74] = 6.0;
            finaltemp[62][70] = 6.2;
            finaltemp[62][69] = 6.5;

            finaltemp[63][81] = 4.25;
            finaltemp[63][78] = 4.8;
            finaltemp[63][74] = 5.0;
            finaltemp[63][70] = 5.2;
            finaltemp[63][69] = 5.5;

            finaltemp[64][81] = 3.5;
            finaltemp[64][78] = 3.9;
            finaltemp[64][74] = 4.3;
            finaltemp[64][70] = 4.8;
            finaltemp[64][69] = 5.2;

            finaltemp[65][81] = 1.5;
            finaltemp[65][78] = 1.8;
            finaltemp[65][74] = 2.1;
            finaltemp[65][70] = 2.4;
            finaltemp[65][69] = 2.75;

            finaltemp[66][81] = 0.0;
            finaltemp[66][78] = 0.0;
            finaltemp[66][74] = 0.0;
            finaltemp[66][70] = 0.0;
            finaltemp[66][69] = 0.0;

            finaltemp[67][81] = -5.2;
            finaltemp[67][78] = -4.9;
            finaltemp[67][74] = -4.6;
            finaltemp[67][70] = -4.3;
            finaltemp[67][69] = -4.0;

            finaltemp[68][81] = -11.0;
            finaltemp[68][78] = -9.6;
            finaltemp[68][74] = -8.0;
            finaltemp[68][70] = -7.5;
            finaltemp[68][69] = -7.0;


            finaltemp[69][81] = -17.0;
            finaltemp[69][78] = -16.0;
            finaltemp[69][74] = -15.0;
            finaltemp[69][70] = -14.0;
            finaltemp[69][69] = -13.0;

            finaltemp[70][81] = -21.0;
            finaltemp[70][78] = -20.0;
            finaltemp[70][74] = -19.0;
            finaltemp[70][70] = -18.0;
            finaltemp[70][69] = -17.0;

            // This picks the attenuation class used as the table column. A value above 69 and
            // below 70 matches no case and leaves colonnaattenuazione at 0, a column with no
            // values.
            int colonnaattenuazione = 0;
            if (attenuazioneou >= 81) {
                colonnaattenuazione = 81;
            }
            if (attenuazioneou < 81 && attenuazioneou >= 78) {
                colonnaattenuazione = 78;
            }
            if (attenuazioneou < 78 && attenuazioneou >= 74) {
                colonnaattenuazione = 74;
            }
            if (attenuazioneou < 74 && attenuazioneou >= 70) {
                colonnaattenuazione = 70;
            }
            if (attenuazioneou <= 69) {
                colonnaattenuazione = 69;
            }

            // tempmash is split into a whole row and a fraction, for example 66.5 gives row 66 and
            // fraction 0.5.
            int rigatemp = (int) tempmash;
            double frazionetemp = tempmash - rigatemp;
            double valeurinterpo;
            // Example in column 74: row 66 holds 0.0 and row 67 holds −4.6, so 66.5 gives −2.3.
            // rigatemp is advanced here, which the minv > 100 checks below see.
            if (frazionetemp > 0) {
                // linear interpolation between the two neighbouring temperatures
                valeurinterpo = 0;
                try {
                    double valeurinterpo0 = finaltemp[rigatemp][colonnaattenuazione];
                    if (rigatemp < 70) {
                        rigatemp++;
                    } else {
                        rigatemp = 70;
                    }
                    valeurinterpo = (1 - frazionetemp) * valeurinterpo0 + frazionetemp * finaltemp[rigatemp][colonnaattenuazione];
                } catch (Exception e) {
                    // A row outside the 71-row table lands here and switches to the simple FG
                    // formula; valeurinterpo then stays 0.
                    usafgsemplice = 1;
                    rigatemp = 0;
                }
            } else {
                // An exact whole temperature reads its row directly; this read is outside any try.
                valeurinterpo = finaltemp[rigatemp][colonnaattenuazione];
            }

            double valeurmtcalc = 0.0;
            if (usafgsemplice == 1) {

                valeurmtcalc = getFg(maxvv);

            } else {

                // For minv above 100 a fixed attenuation replaces the table value. It keys on
                // rigatemp after interpolation, so 66.5 reads the row-67 case and gives 92.
                if (minv > 100) {
                    if (rigatemp == 62 || rigatemp == 63) {
                        valeurinterpo = 95;
                    }
                    if (rigatemp == 64 || rigatemp == 65) {
                        valeurinterpo = 94;
                    }
                    if (rigatemp == 66) {
                        valeurinterpo = 93;
                    }
                    if (rigatemp == 67) {
                        valeurinterpo = 92;
                    }
                    if (rigatemp == 68 || rigatemp == 69 || rigatemp == 70) {
                        valeurinterpo = 91;
                    }
                } else {
                    // The table gives a correction added to the yeast attenuation: 75 with −2.3
                    // becomes 72.7.
                    valeurinterpo = valeurinterpo + attenuazioneou;
                }
                // getFgnuova gets the corrected attenuation for grist malts and the plain yeast
                // attenuation for late, boil and in-fermenter malts.
                valeurmtcalc = getFgnuova(valeurinterpo, attenuazioneou);
            }

            calcolofgf = valeurmtcalc;

        } else {
            // Mismatch path: simple formula with the highest attenuation, and a localised warning
            // in testoerrore7, with its own wording for "EG".
            calcolofgf = getFg(maxvv);
            if (getptecnologia().equals("EG")) {
                publicvar.testoerrore7 = publicvar.miocontext.getResources().getString(R.string.errore7eg);
            } else {
                publicvar.testoerrore7 = publicvar.miocontext.getResources().getString(R.string.errore7);
            }
        }
        return calcolofgf;
    }

    /**
     * Per-malt final gravity. The shared publicvar.og is split among the malts in proportion to
     * each one's efficiency-adjusted extract, each portion is attenuated by its coefficient, and
     * the remainders add up to the FG. Any missing or bad coefficient switches the result to
     * getFg(fgf).
     */
    public double getFgnuova(double fginiziale, double fgf) {

        String testoerrore5 = "";
        // Error 5 is reset on each call; the malt names that fail are collected in testoerrore5
        // and appended to publicvar.testoerrore5 at the end.
        publicvar.errore5 = 0;
        errore5 = 0;
        String coefmalto = "1";
        double aggiungi = 0;
        double aggiungi2 = 0;
        double attenuation0 = 0;
        double intvaluer = 0;
        double tempcount = 0;

        double gravitatotale = 0;
        double gravity = 0.0;
        // gravitatotale is the total gravity of all malts under the usual efficiency rules. Each
        // malt's share further down is its part of this total.
        for (MaltAddition malto : getMalts()) {
            gravity = malto.getWeight().getKilograms() * ((1000 * (malto.getMalt().getGravity() - 1)));
            if (malto.getMalt().isMashed()) {
                gravitatotale = gravitatotale + gravity * (getEfficiency() * 0.01);
            } else {
                if (malto.getMalt().isMinfusione()) {
                    gravitatotale = gravitatotale + gravity * (0.20);
                } else {
                    if (!malto.getMalt().isMashed() && !malto.getMalt().isMlate() && !malto.getMalt().isMferm() && !malto.getMalt().isBoil() && !malto.getMalt().isMinfusione()) {
                        gravitatotale = gravitatotale + gravity * (getEfficiency() * 0.01);
                    } else {
                        gravitatotale = gravitatotale + malto.getWeight().getKilograms() * ((1000 * (malto.getMalt().getGravity() - 1)));
                    }
                }
            }

        }
        // Start gravity is publicvar.og, not a value computed from this recipe.
        double valorefn = publicvar.og;
        for (MaltAddition firstmalt : getMalts()) {
            String maltonome = firstmalt.getMalt().getName();
            try {
                // Infusion malts use the fixed coefficient "0.1" with no table lookup.
                if (firstmalt.getMalt().isMinfusione()) {
                    coefmalto = "0.1";
                } else {
                    String coefletto = ritornacoefficienteattenuazione(maltonome);
                    if (coefletto.equals("")) {
                        // a missing coefficient takes the error path below
                        int i = 10 / (int) (0);
                    } else {
                        coefmalto = coefletto;
                    }
                }
            } catch (Exception e) {
                errore5 = 1;
                publicvar.errore5 = 1;
                publicvar.testoerrore5 = "\n\n" + publicvar.miocontext.getResources().getString(R.string.errore5) + "\n\n";
                testoerrore5 = testoerrore5 + firstmalt.getMalt().getName() + "\n";
            }

            try {
                // Coefficients above 1 set aggiungi to 1 instead of scaling the attenuation.
                if (Double.parseDouble(coefmalto) <= 1) {
                    if (firstmalt.getMalt().isMashed()) {
                        aggiungi = ((fginiziale / 100) * 0.82) * Double.parseDouble(coefmalto);
                    } else {
                        if (firstmalt.getMalt().isMinfusione()) {
                            aggiungi = ((fginiziale / 100) * 0.82) * Double.parseDouble(coefmalto);
                        } else {
                            if (!firstmalt.getMalt().isMashed() && !firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm() && !firstmalt.getMalt().isBoil() && !firstmalt.getMalt().isMinfusione()) {
                                aggiungi = ((fginiziale / 100) * 0.82) * Double.parseDouble(coefmalto);
                            } else {
                                // Late, boil and in-fermenter malts use the plain yeast
                                // attenuation fgf instead of the mash-corrected one.
                                aggiungi = ((fgf / 100) * 0.82) * Double.parseDouble(coefmalto);
                            }
                        }
                    }

                } else {
                    aggiungi = (1);
                }
            } catch (Exception e) {
                // A coefficient that fails to parse replaces publicvar.testoerrore5 with a fixed
                // message, clears the list of names and forces the simple formula at the end.
                errore5 = 1;
                publicvar.errore5 = 1;
                publicvar.testoerrore5 = "\n\nError cod 0\n\n";

                testoerrore5 = "";
                aggiungi = (1);
            }

            gravity = firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
            if (firstmalt.getMalt().isMashed()) {
                aggiungi2 = gravity * (getEfficiency() * 0.01);
            } else {
                if (firstmalt.getMalt().isMinfusione()) {
                    aggiungi2 = gravity * (0.20);
                } else {
                    if (!firstmalt.getMalt().isMashed() && !firstmalt.getMalt().isMlate() && !firstmalt.getMalt().isMferm() && !firstmalt.getMalt().isBoil() && !firstmalt.getMalt().isMinfusione()) {
                        aggiungi2 = gravity * (getEfficiency() * 0.01);
                    } else {
                        aggiungi2 = firstmalt.getWeight().getKilograms() * ((1000 * (firstmalt.getMalt().getGravity() - 1)));
                    }
                }
            }
            // This malt's portion of the start gravity: 1 + (og − 1) × its share of gravitatotale.
            attenuation0 = (valorefn - 1) * 1000 * (aggiungi2 / gravitatotale) / 1000 + 1;
            // The remaining gravity is portion × (1 − aggiungi / 0.82). Example: og 1.060, one
            // mashed malt, coefficient 1, attenuation 75: aggiungi 0.615, so 0.060 × 0.25 = 0.015
            // and the FG is 1.015. A coefficient of 0.5 leaves 0.0375, so 1.0375.
            intvaluer = attenuation0 - (attenuation0 - 1) * aggiungi / 0.82 - 1;
            tempcount = tempcount + (intvaluer * 1000);
        }

        if (errore5 == 1) {
            valorefn = getFg(fgf);
        } else {
            valorefn = tempcount / 1000 + 1;
        }
        publicvar.testoerrore5 = publicvar.testoerrore5 + testoerrore5;
        return valorefn;
    }

    /**
     * Returns {mash pH, sparge acid amount}. The mash and sparge water texts are parsed into
     * publicvar fields, and the malt pH values are averaged by weight. The mash result adds a
     * residual-alkalinity term, and calcolophsparge gives the second value. Any failure leaves the
     * values not yet computed at 0.0.
     */
    public double[] calculatePH(String calcio, String magnesio, String sodio, String cloruro, String solfato,
            String alcalinita, String nonusato, String calcio1, String magnesio1, String sodio1, String cloruro1,
            String solfato1, String alcalinita1, String nonusato1, String acido, String acidosparge,
            String percentualeacido, String percentualeacidosparge, String quantitaacido, String phmash,
            String phsparge) {
        double[] risultato = {0.0, 0.0};

        try {
            double alcalinitamash = Double.parseDouble(alcalinita);
            double percentualemash = Double.parseDouble(percentualeacido);
            double quantita = Double.parseDouble(quantitaacido);
            // These publicvar fields are also the base ion levels read by mashacquamod,
            // solospargecquamod and spargeacquamod.
            publicvar.getCalcio = Double.parseDouble(calcio);
            publicvar.getMagnesio = Double.parseDouble(magnesio);
            publicvar.getSodio = Double.parseDouble(sodio);
            publicvar.getCloruro = Double.parseDouble(cloruro);
            publicvar.getSolfato = Double.parseDouble(solfato);
            publicvar.getCalcio1 = Double.parseDouble(calcio1);
            publicvar.getMagnesio1 = Double.parseDouble(magnesio1);
            publicvar.getSodio1 = Double.parseDouble(sodio1);
            publicvar.getCloruro1 = Double.parseDouble(cloruro1);
            publicvar.getSolfato1 = Double.parseDouble(solfato1);

            double alcalinitasparge = Double.parseDouble(alcalinita1);
            double percentualesparge = Double.parseDouble(percentualeacidosparge);
            double valorephmash = Double.parseDouble(phmash);
            double valorephsparge = Double.parseDouble(phsparge);
            double datiacqua = Double.parseDouble(percentualeacidosparge);
            Double phpesatototale = 0.0;

            // Weighting base: kilograms of grain that sees mash water, from getpesograni; its
            // pounds value feeds the pH slope below.
            double gravimalt = getpesograni();
            double pesogranle = getpesograni() * 2.20462;
            for (MaltAddition firstmalt : getMalts()) {
                Double colore = (firstmalt.getMalt().getColor() + 0.6) / 1.3546;
                if (firstmalt.getMalt().isMashed()) {
                    Double ph = Util.toDouble(ritornaph(firstmalt.getMalt().getName(), colore));
                    // Mashed malts whose pH lookup gives 999 or 111 are left out of the average
                    // and their weight is taken off the base.
                    if (ph.doubleValue() != 999 && ph.doubleValue() != 111) {
                        Double phpesato = ph * (firstmalt.getWeight().getGrams() / 1000);
                        phpesatototale = phpesatototale + phpesato;
                    }
                    if (ph.doubleValue() == 999 || ph.doubleValue() == 111) {
                        gravimalt = gravimalt - (firstmalt.getWeight().getGrams() / 1000);
                    }
                }
            }
            // Example: 4 kg at pH 5.7 and 1 kg at pH 5.2 give 25.0 / 5 = 5.6.
            Double phmedio = phpesatototale / gravimalt;
            double alcal1 = calculateEffectiveAlcalinity1(alcalinitasparge, acidosparge, percentualesparge);
            double alcalinitaresidua = calculateResidualAlcalinity(calculateEffectiveAlcalinity(alcalinitamash, acido, percentualemash, quantita), alcalinitamash, acido, percentualemash, quantita);
            calculateResidualAlcalinity1(alcal1, alcalinitamash, acido, percentualemash, quantita);
            double mashVolumeGalloni = getMashVolumeGalloni();

            // Mash pH = average malt pH + (mash gallons × 0.1085 / grain pounds + 0.013) ×
            // residual alkalinity / 50.
            double PHa = phmedio.doubleValue() + (mashVolumeGalloni * 0.1085 / pesogranle + 0.013) * alcalinitaresidua / 50;
            risultato[0] = PHa;//valore ph mash
            double PHasp = calcolophsparge(alcal1, valorephmash, valorephsparge, acidosparge, datiacqua);
            risultato[1] = PHasp;
        } catch (Exception e) {
        }
        return risultato;
    }

    /**
     * Effective alkalinity of the sparge water: the alkalinity × 0.8197 plus the sparge salt terms
     * per sparge gallon, with the salts scaled by the sparge share of all water. Only AG, AOne and
     * MINI set a mash volume; other techniques keep 0 for it.
     */
    public double calculateEffectiveAlcalinity1(double alcalinitt, String acido, double percentualeacido) {
        Double alcalinitycalcoloto;

        try {

            double litrisparge = publicvar.valore_acqua_mash;
            double litrimash;
            if (getptecnologia().equals("AG")) {
                litrisparge = publicvar.sparge;
                litrimash = publicvar.valore_acqua_mash;
            } else {
                litrimash = 0.0;
            }
            if (getptecnologia().equals("AOne")) {
                litrisparge = publicvar.sparge;
                litrimash = publicvar.valore_acqua_mash;
            }
            if (getptecnologia().equals("BIAB")) {
                litrisparge = 0;
            }
            if (getptecnologia().equals("MINI")) {
                litrisparge = publicvar.sparge;
                litrimash = publicvar.valore_acqua_mash;
            }

            double spargevolumegallons = 0.2641720515625 * litrisparge;
            double percentacqua = litrimash + litrisparge;
            double acqconcentratio;
            if (percentacqua > 0) {
                acqconcentratio = litrisparge / percentacqua;
            } else {
                acqconcentratio = 0.0;
            }
            double percentuale = 0.01 * percentualeacido;
            double bicarbonateMin = publicvar.adjustBicarbonatoDiSodio1 * acqconcentratio;
            double CarbonateLime = publicvar.adjustCarbonatoDiCalcio1 * acqconcentratio;
            double Lime = publicvar.adjustIdrossidoDiCalcio1 * acqconcentratio;
            // This acid term is always 0 because percentuale is multiplied by 0.0.
            double LacticSP = percentuale * 0.0;
            // With a zero sparge volume the division gives infinity or NaN rather than an
            // exception, so the catch does not replace it.
            alcalinitycalcoloto = 1.0 * alcalinitt * 0.819672131147541
                    + (CarbonateLime * 130.0 + bicarbonateMin * 157.0 - (LacticSP + LacticSP) * 176.1 * 2.0 - 0.0 + Lime * 357.0) / spargevolumegallons;

        } catch (Exception e) {
            alcalinitycalcoloto = Double.NaN;
        }

        return alcalinitycalcoloto;
    }

    /**
     * Effective alkalinity of the mash water in the same form, with three extra terms: acid,
     * converted to millilitres or to grams for citric acid; salts scaled by the mash share of all
     * water; and a deduction for mashed malts whose pH lookup gives 999 or 111.
     */
    public double calculateEffectiveAlcalinity(double alcalinitt, String acido, double percentualeacido, double quantitaacido) {
        Double alcalinitycalcoloto;

        try {
            double mashVolumeGalloni = getMashVolumeGalloni();
            double litrimash = publicvar.valore_acqua_mash;
            double pesoescluso = 0.0;
            double litrisparge;
            if (getptecnologia().equals("AG")) {
                litrimash = publicvar.valore_acqua_mash;
                litrisparge = publicvar.sparge;
            } else {
                litrisparge = 0.0;
            }
            if (getptecnologia().equals("AOne")) {
                litrimash = publicvar.valore_acqua_mash;
                litrisparge = publicvar.sparge;
            }
            if (getptecnologia().equals("BIAB")) {
                litrimash = publicvar.spargebab;
            }
            if (getptecnologia().equals("MINI")) {
                litrimash = publicvar.valore_acqua_mash;
                litrisparge = publicvar.sparge;
            }
            double percentacqua = litrisparge + litrimash;
            double acqconcentratio;
            if (percentacqua > 0) {
                acqconcentratio = litrimash / percentacqua;
            } else {
                acqconcentratio = 0.0;
            }
            double acidoml;
            double acidogrammi;
            double percentuale;
            double percentualeml;
            // Three spellings of citric acid are recognised; citric is measured in grams and all
            // other acids in millilitres.
            if (!acido.equals("Citric") && !acido.equals("Citrico") && !acido.equals("C\u00edtrico")) {
                acidoml = Double.parseDouble(publicvar.convertitore.toml(quantitaacido, 6));
                percentuale = 0.01 * percentualeacido;
                acidogrammi = 0.0;
                percentualeml = percentuale;
            } else {
                acidogrammi = publicvar.convertitore.togrammi(quantitaacido);
                percentuale = 0.01 * percentualeacido;
                acidoml = 0.0;
                percentualeml = 0.0;
            }
            double bicarbonateWatter = publicvar.adjustBicarbonatoDiSodio * acqconcentratio;
            double CarbonateLime = publicvar.adjustCarbonatoDiCalcio * acqconcentratio;
            double Lime = publicvar.adjustIdrossidoDiCalcio * acqconcentratio;
            for (MaltAddition firstmalt : getMalts()) {
                if (!firstmalt.getMalt().isMashed()) {
                    continue;
                }
                Double colore = (firstmalt.getMalt().getColor() + 0.6) / 1.3546;
                String maltonome = firstmalt.getMalt().getName();
                Double ph = Util.toDouble(ritornaph(maltonome, colore));
                if (ph.doubleValue() != 999 && ph.doubleValue() != 111) {
                    continue;
                }
                // pesoescluso collects grams; the formula turns them into ounces with 0.035274
                // before the fixed factors.
                pesoescluso = pesoescluso + firstmalt.getWeight().getGrams();
            }
            alcalinitycalcoloto = 1.0 * alcalinitt * 0.819672131147541 + (CarbonateLime * 130.0 + bicarbonateWatter * 157.0
                    - (acidoml * percentualeml + acidogrammi * percentuale) * 176.1 * 2.0
                    - pesoescluso * 0.035274 * 4160.4 * 0.02 * 2.5 + Lime * 357.0) / mashVolumeGalloni;
        } catch (Exception e) {
            alcalinitycalcoloto = Double.NaN;
        }

        return alcalinitycalcoloto;
    }

    /**
     * Mash water in gallons: BIAB uses publicvar.spargebab, every other technique
     * publicvar.valore_acqua_mash.
     */
    public double getMashVolumeGalloni() {
        double litrimash = publicvar.valore_acqua_mash;
        if (getptecnologia().equals("AG")) {

            litrimash = publicvar.valore_acqua_mash;
        }
        if (getptecnologia().equals("AOne")) {
            litrimash = publicvar.valore_acqua_mash;
        }
        if (getptecnologia().equals("BIAB")) {

            litrimash = publicvar.spargebab;
        }
        if (getptecnologia().equals("MINI")) {
            litrimash = publicvar.valore_acqua_mash;
        }


        return litrimash * 0.2641720515625;
    }

    /**
     * Residual alkalinity = total alkalinity − (mash calcium / 1.4 + mash magnesium / 1.7).
     * Example: 100 − (70 / 1.4 + 17 / 1.7) = 40. A null or NaN total is recomputed.
     */
    public double calculateResidualAlcalinity(Double totalalkalinity, double alkalinitt, String acido, double percentualeacido, double quantitaacido) {
        Double alcalinitycalcoloresidual;

        try {
            Double totalkalkalinity;
            if (!(totalalkalinity == null || totalalkalinity.isNaN())) {
                totalkalkalinity = totalalkalinity.doubleValue();
            } else {
                totalkalkalinity = calculateEffectiveAlcalinity(alkalinitt, acido, percentualeacido, quantitaacido);
            }

            double calcium_mash = getResultingWaterProfile(ResultingWaterProfileType.MASH_CALCIUM, 0.0);
            double magnesium_mash = getResultingWaterProfile(ResultingWaterProfileType.MASH_MAGNESIUM, 0.0);

            alcalinitycalcoloresidual = totalkalkalinity - (calcium_mash / 1.4 + magnesium_mash / 1.7);
        } catch (Exception e) {
            alcalinitycalcoloresidual = Double.NaN;
        }

        return alcalinitycalcoloresidual;
    }

    /**
     * Sparge version of the residual alkalinity; it takes calcium and magnesium from
     * getResultingWaterProfile1.
     */
    public double calculateResidualAlcalinity1(Double totalalkalinity, double alkalinitt, String acido, double percentualeacido, double quantitaacido) {
        Double alcalinitycalcoloresidual;

        try {
            Double totalkalkalinity;
            if (!(totalalkalinity == null || totalalkalinity.isNaN())) {
                totalkalkalinity = totalalkalinity.doubleValue();
            } else {
                totalkalkalinity = calculateEffectiveAlcalinity1(alkalinitt, acido, percentualeacido);
            }

            double calcium_mash1 = getResultingWaterProfile1(ResultingWaterProfileType.MASH_CALCIUM, 0.0);
            double magnesium_mash1 = getResultingWaterProfile1(ResultingWaterProfileType.MASH_MAGNESIUM, 0.0);

            alcalinitycalcoloresidual = totalkalkalinity - (calcium_mash1 / 1.4 + magnesium_mash1 / 1.7);
        } catch (Exception e) {
            alcalinitycalcoloresidual = Double.NaN;
        }

        return alcalinitycalcoloresidual;
    }

    /**
     * One ion level of the sparge-side profile: base level publicvar.get…rs plus the sparge-set
     * salts ("…1" fields) per gallon. MASH_* cases divide by the mash gallons, MASH_SPARGE_* cases
     * by mash plus sparge gallons. Example: calcium 20 with gypsum 2 in 5 gallons gives 20 + 120 /
     * 5 = 44.
     */
    public double getResultingWaterProfile1(ResultingWaterProfileType type, Double value) {
        double litrisparge;
        if (getptecnologia().equals("AG")) {
            litrisparge = publicvar.sparge;
        } else {
            litrisparge = 0.0;
        }
        if (getptecnologia().equals("AOne")) {
            litrisparge = publicvar.sparge;
        }
        if (getptecnologia().equals("MINI")) {
            litrisparge = publicvar.sparge;
        }

        double mashVolumeGalloni = getMashVolumeGalloni();
        double spargevolumegallons = litrisparge * 0.2641720515625 + mashVolumeGalloni;

        Double result;
        switch (type) {

            case MASH_CALCIUM:
                result = 1 * publicvar.getCalciors + (publicvar.adjustCarbonatoDiCalcio1 * 105.89 + publicvar.adjustGypsum1 * 60 + publicvar.adjustCloruroDiCalcio1 * 72 + publicvar.adjustIdrossidoDiCalcio1 * 143) / mashVolumeGalloni;
                break;
            case MASH_SPARGE_CALCIUM:
                result = 1 * publicvar.getCalciors + (publicvar.adjustCarbonatoDiCalcio1 * 105.89 + publicvar.adjustGypsum1 * 60 + publicvar.adjustCloruroDiCalcio1 * 72 + publicvar.adjustIdrossidoDiCalcio1 * 143) / spargevolumegallons;
                break;
            case MASH_MAGNESIUM:
                result = 1 * publicvar.getMagnesiors + (publicvar.adjustCloruroDiMagnesio1 * 31.6 + publicvar.adjustEpsom1 * 24.6) / mashVolumeGalloni;
                break;
            case MASH_SPARGE_MAGNESIUM:
                result = 1 * publicvar.getMagnesiors + (publicvar.adjustCloruroDiMagnesio1 * 31.6 + publicvar.adjustEpsom1 * 24.6) / spargevolumegallons;
                break;
            case MASH_SODIUM:
                result = 1 * publicvar.getSodiors + (publicvar.adjustCloruroDiSodio1 * 103.9 + publicvar.adjustBicarbonatoDiSodio1 * 72.3) / getMashVolumeGalloni();
                break;
            case MASH_SPARGE_SODIUM:
                result = 1 * publicvar.getSodiors + (publicvar.adjustCloruroDiSodio1 * 103.9 + publicvar.adjustBicarbonatoDiSodio1 * 72.3) / spargevolumegallons;
                break;
            case MASH_CHLORIDE:
                result = 1 * publicvar.getClorurors + (publicvar.adjustCloruroDiSodio1 * 160.3 + publicvar.adjustCloruroDiMagnesio1 * 92.1 + publicvar.adjustCloruroDiCalcio1 * 127.47) / mashVolumeGalloni;
                break;
            case MASH_SPARGE_CHLORIDE:
                result = 1 * publicvar.getClorurors + (publicvar.adjustCloruroDiSodio1 * 160.3 + publicvar.adjustCloruroDiMagnesio1 * 92.1 + publicvar.adjustCloruroDiCalcio1 * 127.47) / spargevolumegallons;
                break;
            case MASH_SULFATE:
                result = 1 * publicvar.getSolfators + (publicvar.adjustGypsum1 * 147.4 + publicvar.adjustEpsom1 * 103) / mashVolumeGalloni;
                break;
            case MASH_SPARGE_SULFATE:
                result = 1 * publicvar.getSolfators + (publicvar.adjustGypsum1 * 147.4 + publicvar.adjustEpsom1 * 103) / spargevolumegallons;
                break;
            // The chloride-to-sulfate ratio is found by two recursive calls; a zero sulfate gives
            // NaN, which the last line turns into the fallback value.
            case MASH_CHLORIDE_SULFATE_RATIO: {
                Double chloridee = getResultingWaterProfile1(ResultingWaterProfileType.MASH_CHLORIDE, 0.0);
                Double solforate = getResultingWaterProfile1(ResultingWaterProfileType.MASH_SULFATE, 0.0);
                result = solforate.doubleValue() != 0.0 ? chloridee.doubleValue() / solforate.doubleValue() : Double.NaN;
                break;
            }
            case MASH_SPARGE_CHLORIDE_SULFATE_RATIO: {
                Double chloridee = getResultingWaterProfile1(ResultingWaterProfileType.MASH_SPARGE_CHLORIDE, 0.0);
                Double solforate = getResultingWaterProfile1(ResultingWaterProfileType.MASH_SPARGE_SULFATE, 0.0);
                result = solforate.doubleValue() != 0.0 ? chloridee.doubleValue() / solforate.doubleValue() : Double.NaN;
                break;
            }
            default:
                result = value;
                break;
        }
        // Infinite or NaN results, for example from zero gallons, come back as the caller's value,
        // which is 0.0 in this file.
        return result.isInfinite() || result.isNaN() ? value : result;
    }

    /**
     * Same ion formulas as getResultingWaterProfile1, but with base levels publicvar.get…rm and
     * the mash salt set without the "1" suffix.
     */
    public double getResultingWaterProfile(ResultingWaterProfileType type, Double value) {
        double litrisparge;
        if (getptecnologia().equals("AG")) {
            litrisparge = publicvar.sparge;
        } else {
            litrisparge = 0.0;
        }
        if (getptecnologia().equals("AOne")) {
            litrisparge = publicvar.sparge;
        }
        if (getptecnologia().equals("MINI")) {
            litrisparge = publicvar.sparge;
        }

        double mashVolumeGalloni = getMashVolumeGalloni();
        double spargevolumegallons = litrisparge * 0.2641720515625 + mashVolumeGalloni;

        Double result;
        switch (type) {

            case MASH_CALCIUM:
                result = 1 * publicvar.getCalciorm + (publicvar.adjustCarbonatoDiCalcio * 105.89 + publicvar.adjustGypsum * 60 + publicvar.adjustCloruroDiCalcio * 72 + publicvar.adjustIdrossidoDiCalcio * 143) / mashVolumeGalloni;
                break;
            case MASH_SPARGE_CALCIUM:
                result = 1 * publicvar.getCalciorm + (publicvar.adjustCarbonatoDiCalcio * 105.89 + publicvar.adjustGypsum * 60 + publicvar.adjustCloruroDiCalcio * 72 + publicvar.adjustIdrossidoDiCalcio * 143) / spargevolumegallons;
                break;
            case MASH_MAGNESIUM:
                result = 1 * publicvar.getMagnesiorm + (publicvar.adjustCloruroDiMagnesio * 31.6 + publicvar.adjustEpsom * 24.6) / mashVolumeGalloni;
                break;
            case MASH_SPARGE_MAGNESIUM:
                result = 1 * publicvar.getMagnesiorm + (publicvar.adjustCloruroDiMagnesio * 31.6 + publicvar.adjustEpsom * 24.6) / spargevolumegallons;
                break;
            case MASH_SODIUM:
                result = 1 * publicvar.getSodiorm + (publicvar.adjustCloruroDiSodio * 103.9 + publicvar.adjustBicarbonatoDiSodio * 72.3) / getMashVolumeGalloni();
                break;
            case MASH_SPARGE_SODIUM:
                result = 1 * publicvar.getSodiorm + (publicvar.adjustCloruroDiSodio * 103.9 + publicvar.adjustBicarbonatoDiSodio * 72.3) / spargevolumegallons;
                break;
            case MASH_CHLORIDE:
                result = 1 * publicvar.getClorurorm + (publicvar.adjustCloruroDiSodio * 160.3 + publicvar.adjustCloruroDiMagnesio * 92.1 + publicvar.adjustCloruroDiCalcio * 127.47) / mashVolumeGalloni;
                break;
            case MASH_SPARGE_CHLORIDE:
                result = 1 * publicvar.getClorurorm + (publicvar.adjustCloruroDiSodio * 160.3 + publicvar.adjustCloruroDiMagnesio * 92.1 + publicvar.adjustCloruroDiCalcio * 127.47) / spargevolumegallons;
                break;
            case MASH_SULFATE:
                result = 1 * publicvar.getSolfatorm + (publicvar.adjustGypsum * 147.4 + publicvar.adjustEpsom * 103) / mashVolumeGalloni;
                break;
            case MASH_SPARGE_SULFATE:
                result = 1 * publicvar.getSolfatorm + (publicvar.adjustGypsum * 147.4 + publicvar.adjustEpsom * 103) / spargevolumegallons;
                break;
            case MASH_CHLORIDE_SULFATE_RATIO: {
                Double chloridee = getResultingWaterProfile(ResultingWaterProfileType.MASH_CHLORIDE, 0.0);
                Double solforate = getResultingWaterProfile(ResultingWaterProfileType.MASH_SULFATE, 0.0);
                result = solforate.doubleValue() != 0.0 ? chloridee.doubleValue() / solforate.doubleValue() : Double.NaN;
                break;
            }
            case MASH_SPARGE_CHLORIDE_SULFATE_RATIO: {
                Double chloridee = getResultingWaterProfile(ResultingWaterProfileType.MASH_SPARGE_CHLORIDE, 0.0);
                Double solforate = getResultingWaterProfile(ResultingWaterProfileType.MASH_SPARGE_SULFATE, 0.0);
                result = solforate.doubleValue() != 0.0 ? chloridee.doubleValue() / solforate.doubleValue() : Double.NaN;
                break;
            }
            default:
                result = value;
                break;
        }
        return result.isInfinite() || result.isNaN() ? value : result;
    }

    /**
     * Mash water profile as {calcium, magnesium, sodium, chloride, sulfate, chloride / sulfate}:
     * the values parsed by calculatePH plus the mash salts per mash gallon. A technique other than
     * AG, AOne, BIAB or MINI leaves 0 gallons, so the salt terms become infinite or NaN.
     */
    public double[] mashacquamod() {
        double[] mash = new double[6];
        double mash_calcio, mash_magnesio, mash_sodio, mash_cloruro, mash_solfato, mash_solfato_cl;
        double adjustCarbonatoDiCalcio, adjustIdrossidoDiCalcio, adjustCloruroDiCalcio, adjustGypsum, adjustEpsom, adjustCloruroDiMagnesio, adjustBicarbonatoDiSodio, adjustCloruroDiSodio;
        adjustCarbonatoDiCalcio = publicvar.adjustCarbonatoDiCalcio;
        adjustGypsum = publicvar.adjustGypsum;

        adjustCloruroDiCalcio = publicvar.adjustCloruroDiCalcio;
        adjustIdrossidoDiCalcio = publicvar.adjustIdrossidoDiCalcio;
        adjustEpsom = publicvar.adjustEpsom;
        adjustCloruroDiMagnesio = publicvar.adjustCloruroDiMagnesio;
        adjustBicarbonatoDiSodio = publicvar.adjustBicarbonatoDiSodio;
        adjustCloruroDiSodio = publicvar.adjustCloruroDiSodio;

        double litrimash = 0;
        if (getptecnologia().equals("AG")) {

            litrimash = publicvar.valore_acqua_mash;
        }
        if (getptecnologia().equals("AOne")) {
            litrimash = publicvar.valore_acqua_mash;
        }
        if (getptecnologia().equals("BIAB")) {

            litrimash = publicvar.spargebab;
        }
        if (getptecnologia().equals("MINI")) {
            litrimash = publicvar.valore_acqua_mash;
        }
        double mashVolumeGalloni = litrimash * 0.2641720515625;
        mash_calcio = publicvar.getCalcio * (1);
        mash_calcio = mash_calcio + ((105.89 * adjustCarbonatoDiCalcio) + (60 * adjustGypsum) + (72 * adjustCloruroDiCalcio) + (143 * adjustIdrossidoDiCalcio)) / mashVolumeGalloni;
        mash_magnesio = publicvar.getMagnesio * (1);
        mash_magnesio = mash_magnesio + ((31.6 * adjustCloruroDiMagnesio) + (24.6 * adjustEpsom)) / mashVolumeGalloni;
        mash_sodio = publicvar.getSodio * (1);
        mash_sodio = mash_sodio + ((103.9 * adjustCloruroDiSodio) + (72.3 * adjustBicarbonatoDiSodio)) / mashVolumeGalloni;
        mash_cloruro = publicvar.getCloruro * (1);
        mash_cloruro = mash_cloruro + ((160.3 * adjustCloruroDiSodio) + (92.1 * adjustCloruroDiMagnesio) + (127.47 * adjustCloruroDiCalcio)) / mashVolumeGalloni;
        mash_solfato = publicvar.getSolfato * (1);
        mash_solfato = mash_solfato + ((147.4 * adjustGypsum) + (103 * adjustEpsom)) / mashVolumeGalloni;
        // Index 5 is chloride divided by sulfate, whatever the variable name says.
        mash_solfato_cl = mash_cloruro / mash_solfato;
        mash[0] = mash_calcio;
        mash[1] = mash_magnesio;
        mash[2] = mash_sodio;
        mash[3] = mash_cloruro;
        mash[4] = mash_solfato;
        mash[5] = mash_solfato_cl;
        return mash;
    }

    /**
     * Profile of the sparge water alone, in the same six-value layout: the sparge values parsed by
     * calculatePH plus the "1" salt set per sparge gallon; BIAB uses publicvar.spargebab.
     */
    public double[] solospargecquamod() {
        double[] mash = new double[6];
        double mash_calcio, mash_magnesio, mash_sodio, mash_cloruro, mash_solfato, mash_solfato_cl;
        double adjustCarbonatoDiCalcio, adjustIdrossidoDiCalcio, adjustCloruroDiCalcio, adjustGypsum, adjustEpsom, adjustCloruroDiMagnesio, adjustBicarbonatoDiSodio, adjustCloruroDiSodio;
        adjustCarbonatoDiCalcio = publicvar.adjustCarbonatoDiCalcio1;

        adjustGypsum = publicvar.adjustGypsum1;
        adjustCloruroDiCalcio = publicvar.adjustCloruroDiCalcio1;
        adjustIdrossidoDiCalcio = publicvar.adjustIdrossidoDiCalcio1;
        adjustEpsom = publicvar.adjustEpsom1;
        adjustBicarbonatoDiSodio = publicvar.adjustBicarbonatoDiSodio1;
        adjustCloruroDiMagnesio = publicvar.adjustCloruroDiMagnesio1;
        adjustCloruroDiSodio = publicvar.adjustCloruroDiSodio1;

        double spargevolumegallons;
        double litrisparge = 0;
        if (getptecnologia().equals("AG")) {

            litrisparge = publicvar.sparge;

        }
        if (getptecnologia().equals("AOne")) {


            litrisparge = publicvar.sparge;
        }
        if (getptecnologia().equals("BIAB")) {

            litrisparge = publicvar.spargebab;
        }
        if (getptecnologia().equals("MINI")) {


            litrisparge = publicvar.sparge;
        }
        spargevolumegallons = litrisparge * 0.2641720515625;

        mash_calcio = publicvar.getCalcio1 * (1);
        mash_calcio = mash_calcio + ((105.89 * adjustCarbonatoDiCalcio) + (60 * adjustGypsum) + (72 * adjustCloruroDiCalcio) + (143 * adjustIdrossidoDiCalcio)) / spargevolumegallons;
        mash_magnesio = publicvar.getMagnesio1 * (1);
        mash_magnesio = mash_magnesio + ((31.6 * adjustCloruroDiMagnesio) + (24.6 * adjustEpsom)) / spargevolumegallons;
        mash_sodio = publicvar.getSodio1 * (1);
        mash_sodio = mash_sodio + ((103.9 * adjustCloruroDiSodio) + (72.3 * adjustBicarbonatoDiSodio)) / spargevolumegallons;
        mash_cloruro = publicvar.getCloruro1 * (1);
        mash_cloruro = mash_cloruro + ((160.3 * adjustCloruroDiSodio) + (92.1 * adjustCloruroDiMagnesio) + (127.47 * adjustCloruroDiCalcio)) / spargevolumegallons;
        mash_solfato = publicvar.getSolfato1 * (1);
        mash_solfato = mash_solfato + ((147.4 * adjustGypsum) + (103 * adjustEpsom)) / spargevolumegallons;
        mash_solfato_cl = mash_cloruro / mash_solfato;
        mash[0] = mash_calcio;
        mash[1] = mash_magnesio;
        mash[2] = mash_sodio;
        mash[3] = mash_cloruro;
        mash[4] = mash_solfato;
        mash[5] = mash_solfato_cl;
        return mash;
    }

    /**
     * Profile of mash and sparge water together: both salt sets are summed and divided by the
     * total gallons. BIAB, like any technique other than AG, AOne or MINI, keeps both volumes at
     * 0.
     */
    public double[] spargeacquamod() {
        double[] mash = new double[6];
        double mash_calcio, mash_magnesio, mash_sodio, mash_cloruro, mash_solfato, mash_solfato_cl;
        double adjustCarbonatoDiCalcio, adjustIdrossidoDiCalcio, adjustCloruroDiCalcio, adjustGypsum, adjustEpsom, adjustCloruroDiMagnesio, adjustBicarbonatoDiSodio, adjustCloruroDiSodio;
        adjustCarbonatoDiCalcio = publicvar.adjustCarbonatoDiCalcio;
        adjustGypsum = publicvar.adjustGypsum;
        adjustCloruroDiCalcio = publicvar.adjustCloruroDiCalcio;
        adjustIdrossidoDiCalcio = publicvar.adjustIdrossidoDiCalcio;
        adjustEpsom = publicvar.adjustEpsom;
        adjustBicarbonatoDiSodio = publicvar.adjustBicarbonatoDiSodio;
        adjustCloruroDiMagnesio = publicvar.adjustCloruroDiMagnesio;
        adjustCloruroDiSodio = publicvar.adjustCloruroDiSodio;

        double adjustCarbonatoDiCalciosp, adjustIdrossidoDiCalciosp, adjustCloruroDiCalciosp, adjustGypsumsp, adjustEpsomsp, adjustCloruroDiMagnesiosp, adjustBicarbonatoDiSodiosp, adjustCloruroDiSodiosp;
        adjustCarbonatoDiCalciosp = publicvar.adjustCarbonatoDiCalcio1;

        adjustGypsumsp = publicvar.adjustGypsum1;
        adjustCloruroDiCalciosp = publicvar.adjustCloruroDiCalcio1;
        adjustIdrossidoDiCalciosp = publicvar.adjustIdrossidoDiCalcio1;
        adjustEpsomsp = publicvar.adjustEpsom1;
        adjustBicarbonatoDiSodiosp = publicvar.adjustBicarbonatoDiSodio1;
        adjustCloruroDiMagnesiosp = publicvar.adjustCloruroDiMagnesio1;
        adjustCloruroDiSodiosp = publicvar.adjustCloruroDiSodio1;

        double gallonswater, gallonsspargewater;
        double litrimash;
        double litrisparge;
        if (getptecnologia().equals("AG")) {
            litrimash = publicvar.valore_acqua_mash;
            litrisparge = publicvar.sparge;
        } else {
            litrimash = 0.0;
            litrisparge = 0.0;
        }
        if (getptecnologia().equals("AOne")) {
            litrimash = publicvar.valore_acqua_mash;
            litrisparge = publicvar.sparge;
        }
        if (getptecnologia().equals("BIAB")) {
            litrimash = 0.0;
        }
        if (getptecnologia().equals("MINI")) {
            litrimash = publicvar.valore_acqua_mash;
            litrisparge = publicvar.sparge;
        }
        gallonswater = litrimash * 0.2641720515625;
        gallonsspargewater = litrisparge * 0.2641720515625;
        double sptot = (gallonswater + gallonsspargewater);
        double sfractione = 0.0;

        // sfractione is 1 whenever sptot is nonzero, since its numerator is always 0; with sptot 0
        // it is NaN.
        sfractione = 1 - ((gallonswater * 0 + gallonsspargewater * 0) / sptot);
        mash_calcio = publicvar.getCalcio * (sfractione);
        mash_calcio = mash_calcio + ((105.89 * (adjustCarbonatoDiCalcio + adjustCarbonatoDiCalciosp)) + (60 * (adjustGypsum + adjustGypsumsp)) + (72 * (adjustCloruroDiCalcio + adjustCloruroDiCalciosp)) + (143 * (adjustIdrossidoDiCalcio + adjustIdrossidoDiCalciosp))) / sptot;
        mash_magnesio = publicvar.getMagnesio * (sfractione);
        mash_magnesio = mash_magnesio + ((31.6 * (adjustCloruroDiMagnesio + adjustCloruroDiMagnesiosp)) + (24.6 * (adjustEpsom + adjustEpsomsp))) / sptot;
        mash_sodio = publicvar.getSodio * (sfractione);
        mash_sodio = mash_sodio + ((103.9 * (adjustCloruroDiSodio + adjustCloruroDiSodiosp)) + (72.3 * (adjustBicarbonatoDiSodio + adjustBicarbonatoDiSodiosp))) / sptot;
        mash_cloruro = publicvar.getCloruro * (sfractione);
        mash_cloruro = mash_cloruro + ((160.3 * (adjustCloruroDiSodio + adjustCloruroDiSodiosp)) + (92.1 * (adjustCloruroDiMagnesio + adjustCloruroDiMagnesiosp)) + (127.47 * (adjustCloruroDiCalcio + adjustCloruroDiCalciosp))) / sptot;
        mash_solfato = publicvar.getSolfato * (sfractione);
        mash_solfato = mash_solfato + ((147.4 * (adjustGypsum + adjustGypsumsp)) + (103 * (adjustEpsom + adjustEpsomsp))) / sptot;
        mash_solfato_cl = mash_cloruro / mash_solfato;
        mash[0] = mash_calcio;
        mash[1] = mash_magnesio;
        mash[2] = mash_sodio;
        mash[3] = mash_cloruro;
        mash[4] = mash_solfato;
        mash[5] = mash_solfato_cl;
        return mash;

    }

    /**
     * Acid needed to bring the sparge water to the target pH. Carbonate fractions at mash and
     * target pH give the required milliequivalents; these are divided by the acid's charge per
     * molecule at the target pH and scaled by molar mass, acid strength and publicvar.sparge.
     */
    public double calcolophsparge(
            double alkalinityresidual,
            double mashPH,
            double Phsparge,
            String acido,
            double percentualeacido
    ) {
        // Carbonate species fractions from 10^(pH − 6.38) and 10^(pH − 10.373); alphabicarb and
        // alphacarb3 are the shares used in the charge balance.
        double alphacarb1 = Math.pow(10.0, mashPH - 6.38);
        double alphacarb2 = alphacarb1 * Math.pow(10.0, mashPH - 10.373);
        double alphatot = alphacarb1 + 1.0 + alphacarb2;
        double alphabicarb = 1.0 / alphatot;
        double alphacarb3 = alphacarb2 / alphatot;
        double alphaco31 = Math.pow(10.0, -2.08);
        double alphahco31 = alphaco31 * Math.pow(10.0, -6.0729999999999995);
        double alphaco3tot = alphaco31 + 1.0 + alphahco31;
        double alphah3 = Math.pow(10.0, -4.3);
        double menoph = -mashPH;
        // Carbonate in the sparge water, from residual alkalinity / 50 corrected by the
        // hydrogen-ion terms at pH 4.3 and at the mash pH.
        double co3sparge = (alkalinityresidual / 50.0 - (alphah3 - Math.pow(10.0, menoph)) * 1000.0) / (1.0 / alphaco3tot - alphabicarb + (alphacarb3 - alphahco31 / alphaco3tot));
        double sparge1 = Math.pow(10.0, Phsparge - 6.38);
        double sparge2 = sparge1 * Math.pow(10.0, Phsparge - 10.373);
        double spargetot = sparge1 + 1.0 + sparge2;
        // Milliequivalents required: the change in carbonate charge between mash pH and target pH,
        // plus the hydrogen-ion difference × 1000.
        double meqrichiesti = co3sparge * (1.0 / spargetot - alphabicarb + (alphacarb3 - sparge2 / spargetot)) + Math.pow(10.0, -Phsparge) * 1000.0
                - Math.pow(10.0, menoph) * 1000.0;
        double pkb = 20.0;
        double pka = 0.0;
        double pkc;
        double preqkg;
        double cmwsacid;
        // Lactic acid (three spellings) has one dissociation step at 3.8, molar mass 90.08 and
        // strength 1214 × percent; citric has steps 3.14, 4.77 and 6.39, molar mass 192.13 and
        // strength 1480 × percent. Any other acid gets strength 0, so the final division gives
        // infinity or NaN.
        if (!acido.equals("Citric") && !acido.equals("Citrico") && !acido.equals("C\u00edtrico")) {
            if (!acido.equals("Lattico") && !acido.equals("Lactic") && !acido.equals("L\u00e1ctico")) {
                pkc = 0.0;
                pkb = 0.0;
                preqkg = 0.0;
                cmwsacid = 0.0;
            } else {
                pka = 3.8;
                preqkg = 0.01 * percentualeacido * 1214.0;
                cmwsacid = 90.08;
                pkc = 20.0;
            }
        } else {
            pka = 3.14;
            pkb = 4.77;
            pkc = 6.39;
            cmwsacid = 192.13;
            preqkg = 0.01 * percentualeacido * 1480.0;
        }
        // Dissociation fractions at the target pH; pKa values of 20 make the extra steps
        // negligible, so lactic acid counts as giving one proton.
        double alpha = Math.pow(10.0, Phsparge - pka);
        double beta = Math.pow(10.0, Phsparge - pkb);
        double gamma = Math.pow(10.0, Phsparge - pkc);
        double dis_beta = beta * alpha;
        double dis_gamma = gamma * dis_beta;
        double disabled = 1.0 / (alpha + 1.0 + dis_beta + dis_gamma);
        // Amount = required meq / average protons per molecule × molar mass / strength × sparge
        // litres.
        return meqrichiesti / (alpha * disabled + dis_beta * disabled * 2.0 + dis_gamma * disabled * 3.0) * cmwsacid / preqkg * publicvar.sparge;
    }

    /**
     * Write-permission check against publicvar.miocontext; it doesn't ask the user.
     */
    public boolean isWriteStorageAllowed() {
        //Getting the permission status
        int result = ActivityCompat.checkSelfPermission(publicvar.miocontext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    /**
     * Same check for the read permission.
     */
    public boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ActivityCompat.checkSelfPermission(publicvar.miocontext, Manifest.permission.READ_EXTERNAL_STORAGE);


        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    //Requesting permission
    public void requestStoragePermission() {

        // The request is sent when the permission is not yet granted. It uses request code
        // REQUEST_EXTERNAL_STORAGE.
        int result = ActivityCompat.checkSelfPermission(publicvar.attivita, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Uses publicvar.attivita, not publicvar.miocontext, since requesting needs an Activity;
        // the read and write permissions are asked for together.
        if (result != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(publicvar.attivita, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * The request code passed by requestStoragePermission.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    //This method will be called when the user will tap on allow or deny
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Before API 23 nothing is shown; afterwards only the first grant result decides the
        // toast, and requestCode is not compared with REQUEST_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                //Displaying a toast
                Toast.makeText(publicvar.attivita, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(publicvar.attivita, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }
}
