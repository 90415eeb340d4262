/*
 * Likes is a Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so the two stay in step.
 */
package com.syrerex.veltetia.request.bean.fishingstream;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The likes of a feed entry; FishingStream carries them through a Parcel.
 */
public class Likes implements Parcelable {

    public Likes() {
    }

    protected Likes(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * newArray lets a Parcel rebuild typed Likes arrays; the slots of the new array start out
     * null.
     */
    public static final Parcelable.Creator<Likes> CREATOR = new Parcelable.Creator<Likes>() {
        @Override
        public Likes createFromParcel(Parcel source) {
            return new Likes(source);
        }

        @Override
        public Likes[] newArray(int size) {
            return new Likes[size];
        }
    };
}
