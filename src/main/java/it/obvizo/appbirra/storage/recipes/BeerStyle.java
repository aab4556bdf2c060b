package it.obvizo.appbirra.storage.recipes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recipe's beer style. A new recipe gets an empty one; it holds nothing that Recipe reads.
 */
public class BeerStyle implements Parcelable {

    public static final Parcelable.Creator<BeerStyle> CREATOR = new Parcelable.Creator<BeerStyle>() {
        @Override
        public BeerStyle createFromParcel(Parcel in) {
            return new BeerStyle();
        }

        @Override
        public BeerStyle[] newArray(int size) {
            return new BeerStyle[size];
        }
    };

    public BeerStyle() {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
