/*
 * Parcelable with no state: writeToParcel writes nothing and the Parcel constructor reads nothing,
 * so the two stay in step, and CREATOR rebuilds single instances and arrays for Android.
 */
package com.syrerex.veltetia.request.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of a feed entry; Info carries a list of them through a Parcel.
 */
public class Pic implements Parcelable {

    public Pic() {
    }

    protected Pic(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<Pic> CREATOR = new Parcelable.Creator<Pic>() {
        @Override
        public Pic createFromParcel(Parcel source) {
            return new Pic(source);
        }

        @Override
        public Pic[] newArray(int size) {
            return new Pic[size];
        }
    };
}
