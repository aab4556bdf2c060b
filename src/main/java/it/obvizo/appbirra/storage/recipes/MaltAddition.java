/*
 * Pairs a MaltInfo with the weight used and carries both through a Parcel. The malt goes as a
 * nested Parcelable and the weight as its grams, rebuilt into a new Weight on reading.
 */
package it.obvizo.appbirra.storage.recipes;

import android.os.Parcel;
import android.os.Parcelable;

import it.obvizo.appbirra.storage.malt.MaltInfo;

/**
 * A malt and the weight of it that a recipe uses.
 */
public class MaltAddition implements Parcelable {

    public static final Parcelable.Creator<MaltAddition> CREATOR = new Parcelable.Creator<MaltAddition>() {
        @Override
        public MaltAddition createFromParcel(Parcel in) {
            return new MaltAddition(in);
        }

        @Override
        public MaltAddition[] newArray(int size) {
            return new MaltAddition[size];
        }
    };

    private MaltInfo malt;
    private Weight weight;

    /**
     * The weight is in grams. BrewTest.malt turns 5 kg into a Weight of 5000.
     */
    public MaltAddition(MaltInfo malt, Weight weight) {
        this.malt = malt;
        this.weight = weight;
    }

    public MaltAddition(Parcel in) {
        this.malt = in.readParcelable(MaltInfo.class.getClassLoader());
        this.weight = new Weight(in.readDouble());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.malt, flags);
        // Only the grams value crosses the Parcel, so the reader gets a separate Weight of equal
        // value.
        out.writeDouble(this.weight.getGrams());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MaltInfo getMalt() {
        return this.malt;
    }

    public Weight getWeight() {
        return this.weight;
    }
}
