/*
 * Holds a hop's or other addition's name, alpha acid percentage and spezie marker. It writes them
 * to a Parcel in the order name, alpha, spezie, and the Parcel constructor reads them back in that
 * same order.
 */
package it.obvizo.appbirra.storage.recipes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hop variety and its alpha acid percentage. spezie is "s" or "a" for spices and other
 * additions that give no bitterness, "" for a hop.
 */
public class Hop implements Parcelable {

    public static final Parcelable.Creator<Hop> CREATOR = new Parcelable.Creator<Hop>() {
        @Override
        public Hop createFromParcel(Parcel in) {
            return new Hop(in);
        }

        @Override
        public Hop[] newArray(int size) {
            return new Hop[size];
        }
    };

    private String name;
    private double percentAlpha;
    private String spezie;

    /**
     * Values are stored as given. BrewTest builds its hops with 10 % alpha and an empty spezie.
     */
    public Hop(String name, double percentAlpha, String spezie) {
        this.name = name;
        this.percentAlpha = percentAlpha;
        this.spezie = spezie;
    }

    /**
     * The read order must match writeToParcel. Swapping the two string reads would silently
     * exchange name and spezie.
     */
    public Hop(Parcel in) {
        this.name = in.readString();
        this.percentAlpha = in.readDouble();
        this.spezie = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.name);
        out.writeDouble(this.percentAlpha);
        out.writeString(this.spezie);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return this.name;
    }

    public double getPercentAlpha() {
        return this.percentAlpha;
    }

    public String getspezie() {
        return this.spezie;
    }
}
