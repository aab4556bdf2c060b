/*
 * Holds one malt's name, colour, gravity and five usage flags, and carries them across a Parcel.
 * The Parcel constructor reads the fields in exactly the order that writeToParcel writes them.
 */
package it.obvizo.appbirra.storage.malt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A malt: its name, colour (EBC), specific gravity (e.g. 1.037) and where it goes in. With no
 * flag set it counts as mashed.
 */
public class MaltInfo implements Parcelable {

    /**
     * Lets Parcel.readParcelable, as MaltAddition calls it, rebuild a MaltInfo through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<MaltInfo> CREATOR = new Parcelable.Creator<MaltInfo>() {
        @Override
        public MaltInfo createFromParcel(Parcel in) {
            return new MaltInfo(in);
        }

        @Override
        public MaltInfo[] newArray(int size) {
            return new MaltInfo[size];
        }
    };

    private String name;
    private double color;
    private double gravity;
    private boolean mashed;
    private boolean boil;
    private boolean mlate;
    private boolean mferm;
    private boolean minfusione;

    /**
     * The flags are stored as given and not checked against each other. BrewTest.malt sets at most
     * one, and MaltStorage sets only mashed.
     */
    public MaltInfo(String name, double color, double gravity, boolean mashed, boolean boil, boolean mlate, boolean mferm, boolean minfusione) {
        this.name = name;
        this.color = color;
        this.gravity = gravity;
        this.mashed = mashed;
        this.boil = boil;
        this.mlate = mlate;
        this.mferm = mferm;
        this.minfusione = minfusione;
    }

    /**
     * Must mirror writeToParcel field for field. Reordering either side alone would shift every
     * later value.
     */
    public MaltInfo(Parcel in) {
        this.name = in.readString();
        this.color = in.readDouble();
        this.gravity = in.readDouble();
        this.mashed = in.readByte() != 0;
        this.boil = in.readByte() != 0;
        this.mlate = in.readByte() != 0;
        this.mferm = in.readByte() != 0;
        this.minfusione = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.name);
        out.writeDouble(this.color);
        out.writeDouble(this.gravity);
        // Each boolean travels as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        out.writeByte((byte) (this.mashed ? 1 : 0));
        out.writeByte((byte) (this.boil ? 1 : 0));
        out.writeByte((byte) (this.mlate ? 1 : 0));
        out.writeByte((byte) (this.mferm ? 1 : 0));
        out.writeByte((byte) (this.minfusione ? 1 : 0));
    }

    /**
     * None of the fields is a file descriptor, so there are no content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return this.name;
    }

    public double getColor() {
        return this.color;
    }

    public double getGravity() {
        return this.gravity;
    }

    public boolean isMashed() {
        return this.mashed;
    }

    public boolean isBoil() {
        return this.boil;
    }

    public boolean isMlate() {
        return this.mlate;
    }

    public boolean isMferm() {
        return this.mferm;
    }

    public boolean isMinfusione() {
        return this.minfusione;
    }
}
