/*
 * Comment holds no state and implements Parcelable, so writing one to a Parcel and reading it back
 * gives a new empty object through CREATOR.
 */
package com.syrerex.veltetia.request.bean.fishingstream;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The comments of a feed entry; FishingStream carries them through a Parcel.
 */
public class Comment implements Parcelable {

    public Comment() {
    }

    protected Comment(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * CREATOR is the static field that the Parcel machinery looks up by name; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
