/*
 * Author is a Parcelable with no state, so a Parcel round trip always gives back a new, empty
 * Author built through CREATOR.
 */
package com.syrerex.veltetia.request.bean.fishingstream;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The author of a feed entry; FishingStream carries it through a Parcel.
 */
public class Author implements Parcelable {

    public Author() {
    }

    protected Author(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeToParcel and the Parcel constructor must handle the same fields in the same order; both
     * handle none.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<Author> CREATOR = new Parcelable.Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel source) {
            return new Author(source);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };
}
