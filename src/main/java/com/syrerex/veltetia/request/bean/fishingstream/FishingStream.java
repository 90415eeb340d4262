/*
 * Represents one stream entry: an id, creation and update time strings, and Author, Info, Likes
 * and Comment parts, passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the seven fields in one identical order, and CREATOR routes
 * unparcelling through that constructor. getCreateAtFormat turns the raw creation string into
 * relative display text through TimeUtil.
 */
package com.syrerex.veltetia.request.bean.fishingstream;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltetia.common.util.TimeUtil;

public class FishingStream implements Parcelable {
    private long fishing_stream_id;
    private String create_at;
    private String update_at;
    private Author author;
    private Info info;
    private Likes likes;
    private Comment comments;

    public long getFishing_stream_id() {
        return fishing_stream_id;
    }

    public void setFishing_stream_id(long fishing_stream_id) {
        this.fishing_stream_id = fishing_stream_id;
    }

    public String getCreate_at() {
        return create_at;
    }

    /**
     * create_at must follow the pattern yyyy-MM-dd HH:mm:ss for the parse to match. This call
     * passes false as a second argument, unlike Info.getFishingTimeFormat, which uses the
     * one-argument form.
     */
    public String getCreateAtFormat() {
        return TimeUtil.formatRelativeTime(TimeUtil.parseToMillis(create_at, "yyyy-MM-dd HH:mm:ss"), false);
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public Likes getLikes() {
        return likes;
    }

    public void setLikes(Likes likes) {
        this.likes = likes;
    }

    public Comment getComments() {
        return comments;
    }

    public void setComments(Comment comments) {
        this.comments = comments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, and the Parcel constructor reads them back in
        // exactly this order. Adding, removing or reordering a field here without the same change
        // there shifts every later read.
        dest.writeLong(this.fishing_stream_id);
        dest.writeString(this.create_at);
        dest.writeString(this.update_at);
        // writeParcelable records the class name before the contents and writes a null marker for
        // a null part. So a missing author, info, likes or comments part comes back as null, read
        // with that class's loader.
        dest.writeParcelable(this.author, flags);
        dest.writeParcelable(this.info, flags);
        dest.writeParcelable(this.likes, flags);
        dest.writeParcelable(this.comments, flags);
    }

    public FishingStream() {
    }

    protected FishingStream(Parcel in) {
        this.fishing_stream_id = in.readLong();
        this.create_at = in.readString();
        this.update_at = in.readString();
        this.author = in.readParcelable(Author.class.getClassLoader());
        this.info = in.readParcelable(Info.class.getClassLoader());
        this.likes = in.readParcelable(Likes.class.getClassLoader());
        this.comments = in.readParcelable(Comment.class.getClassLoader());
    }

    public static final Parcelable.Creator<FishingStream> CREATOR = new Parcelable.Creator<FishingStream>() {
        @Override
        public FishingStream createFromParcel(Parcel source) {
            return new FishingStream(source);
        }

        @Override
        public FishingStream[] newArray(int size) {
            return new FishingStream[size];
        }
    };
}
