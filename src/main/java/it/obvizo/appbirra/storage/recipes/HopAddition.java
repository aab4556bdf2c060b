/*
 * Ties a Hop to its weight, usage, timing, form and holding method, and carries all of it through
 * a Parcel. The weight travels as a bare grams double and is rebuilt as a new Weight. The usage
 * travels as its enum constant's name, so reading depends on HopUsage still having that constant.
 */
package it.obvizo.appbirra.storage.recipes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hop added to a recipe: how much, when (usage, boil minutes or dry-hop days), its form
 * (tipohop: "Pellet", "Plugs", ...) and how it is held (tecnicahop: "Hop Bag", ...). For whirlpool
 * hops a boil time of 60 means 0 minutes and 61 means 60.
 */
public class HopAddition implements Parcelable {

    public static final Parcelable.Creator<HopAddition> CREATOR = new Parcelable.Creator<HopAddition>() {
        @Override
        public HopAddition createFromParcel(Parcel in) {
            return new HopAddition(in);
        }

        @Override
        public HopAddition[] newArray(int size) {
            return new HopAddition[size];
        }
    };

    private Hop hop;
    private Weight weight;
    private HopUsage usage;
    private int boilTime;
    private int dryHopDays;
    private String tipohop;
    private String tecnicahop;

    /**
     * Nothing is checked or converted here. ColourAndBitternessTest passes 61 for a whirlpool hop,
     * and 0 minutes for first-wort and flame-out additions.
     */
    public HopAddition(Hop hop, Weight weight, HopUsage usage, int boilTime, int dryHopDays, String tipohop, String tecnicahop) {
        this.hop = hop;
        this.weight = weight;
        this.usage = usage;
        this.boilTime = boilTime;
        this.dryHopDays = dryHopDays;
        this.tipohop = tipohop;
        this.tecnicahop = tecnicahop;
    }

    public HopAddition(Parcel in) {
        // The nested Hop was written with writeParcelable, so it is read back through Hop.CREATOR
        // using Hop's class loader.
        this.hop = in.readParcelable(Hop.class.getClassLoader());
        this.weight = new Weight(in.readDouble());
        // valueOf throws IllegalArgumentException when the stored name matches no HopUsage
        // constant. A null usage already fails on writing, at usage.name().
        this.usage = HopUsage.valueOf(in.readString());
        this.boilTime = in.readInt();
        this.dryHopDays = in.readInt();
        this.tipohop = in.readString();
        this.tecnicahop = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.hop, flags);
        out.writeDouble(this.weight.getGrams());
        out.writeString(this.usage.name());
        out.writeInt(this.boilTime);
        out.writeInt(this.dryHopDays);
        out.writeString(this.tipohop);
        out.writeString(this.tecnicahop);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Hop getHop() {
        return this.hop;
    }

    public Weight getWeight() {
        return this.weight;
    }

    public HopUsage getUsage() {
        return this.usage;
    }

    public int getBoilTime() {
        return this.boilTime;
    }

    public int getDryHopDays() {
        return this.dryHopDays;
    }

    public String gettipohop() {
        return this.tipohop;
    }

    public String gettecnicahop() {
        return this.tecnicahop;
    }
}
