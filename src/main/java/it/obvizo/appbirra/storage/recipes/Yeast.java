/*
 * Holds a yeast's name, attenuation and pack count, and moves them through a Parcel in the order
 * name, attenuation, packs. The Parcel constructor reads them back in that same order.
 */
package it.obvizo.appbirra.storage.recipes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A yeast, its attenuation in percent and the number of packs used. The name is looked up in
 * R.raw.result.
 */
public class Yeast implements Parcelable {

    public static final Parcelable.Creator<Yeast> CREATOR = new Parcelable.Creator<Yeast>() {
        @Override
        public Yeast createFromParcel(Parcel in) {
            return new Yeast(in);
        }

        @Override
        public Yeast[] newArray(int size) {
            return new Yeast[size];
        }
    };

    private String name;
    private double attenuation;
    private int pacchetti;

    /**
     * Stored as given, with no check on the attenuation range or on whether the pack count is
     * positive.
     */
    public Yeast(String name, double attenuation, int pacchetti) {
        this.name = name;
        this.attenuation = attenuation;
        this.pacchetti = pacchetti;
    }

    /**
     * A different order from writeToParcel would misread the double and int that follow the name.
     */
    public Yeast(Parcel in) {
        this.name = in.readString();
        this.attenuation = in.readDouble();
        this.pacchetti = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.name);
        out.writeDouble(this.attenuation);
        out.writeInt(this.pacchetti);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return this.name;
    }

    public double getAttenuation() {
        return this.attenuation;
    }

    public int getPacchetti() {
        return this.pacchetti;
    }
}
