/*
 * Holds a stream entry's detail: a list of Pic, thirteen string fields and eleven string lists,
 * with lat and lng kept as strings. It moves between Android components as a Parcelable, where
 * writeToParcel and the Parcel constructor must treat all 25 fields in one shared order.
 * toJsonObject copies it into a Gson JsonObject keyed by the field names. getPic and
 * getFishingTimeFormat derive display values from the raw pics list and fishing_time string.
 */
package com.syrerex.veltetia.request.bean.fishingstream;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veltetia.common.util.EmptyUtil;
import com.veltetia.common.util.TimeUtil;
import com.syrerex.veltetia.request.bean.Pic;

import java.util.List;

public class Info implements Parcelable {
    private List<Pic> pics;
    private String desc;
    private String fishing_time;
    private String location;
    /**
     * Coordinates are kept as strings, so they parcel and serialize exactly as stored. Any
     * arithmetic, or a call that takes doubles such as SignResult.getSignMd5, needs a parse first.
     */
    private String lat;
    private String lng;
    private String bait_hand;
    private String bobber;
    private String bait_attractor;
    private String fishing_reel;
    private String fishing_line_group;
    private String fishing_line;
    private String bait;
    private String bait_type;

    //钓法
    private List<String> fishing_type;
    //钓竿种类
    private List<String> rod_type;
    //长度
    private List<String> rod_length;
    //鱼种
    private List<String> fish_species;
    //调性
    private List<String> tonality;
    //主线
    private List<String> main_line_size;
    //子线
    private List<String> sub_line_size;
    //钓钩类型
    private List<String> hook_type;
    //钓钩规格
    private List<String> hook_size;
    private List<String> float_scale_without_bait;
    private List<String> float_scale_with_bait;

    /**
     * Returns only the first picture, or null when EmptyUtil reports pics empty, so a caller
     * showing a single image must handle null. With three pics it returns pics.get(0) and ignores
     * the other two.
     */
    public Pic getPic() {
        return EmptyUtil.isEmpty(pics) ? null : pics.get(0);
    }

    public List<Pic> getPics() {
        return pics;
    }

    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFishing_time() {
        return fishing_time;
    }

    /**
     * Parses fishing_time with the same yyyy-MM-dd HH:mm:ss pattern that FishingStream uses for
     * create_at. It calls the one-argument formatRelativeTime instead of passing false.
     */
    public String getFishingTimeFormat() {
        return TimeUtil.formatRelativeTime(TimeUtil.parseToMillis(fishing_time, "yyyy-MM-dd HH:mm:ss"));
    }

    public void setFishing_time(String fishing_time) {
        this.fishing_time = fishing_time;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getBait_hand() {
        return bait_hand;
    }

    public void setBait_hand(String bait_hand) {
        this.bait_hand = bait_hand;
    }

    public List<String> getFishing_type() {
        return fishing_type;
    }

    public void setFishing_type(List<String> fishing_type) {
        this.fishing_type = fishing_type;
    }

    public List<String> getRod_length() {
        return rod_length;
    }

    public void setRod_length(List<String> rod_length) {
        this.rod_length = rod_length;
    }

    public List<String> getFish_species() {
        return fish_species;
    }

    public void setFish_species(List<String> fish_species) {
        this.fish_species = fish_species;
    }

    public List<String> getTonality() {
        return tonality;
    }

    public void setTonality(List<String> tonality) {
        this.tonality = tonality;
    }

    public List<String> getMain_line_size() {
        return main_line_size;
    }

    public void setMain_line_size(List<String> main_line_size) {
        this.main_line_size = main_line_size;
    }

    public List<String> getSub_line_size() {
        return sub_line_size;
    }

    public void setSub_line_size(List<String> sub_line_size) {
        this.sub_line_size = sub_line_size;
    }

    public List<String> getHook_type() {
        return hook_type;
    }

    public void setHook_type(List<String> hook_type) {
        this.hook_type = hook_type;
    }

    public List<String> getFloat_scale_without_bait() {
        return float_scale_without_bait;
    }

    public void setFloat_scale_without_bait(List<String> float_scale_without_bait) {
        this.float_scale_without_bait = float_scale_without_bait;
    }

    public List<String> getFloat_scale_with_bait() {
        return float_scale_with_bait;
    }

    public void setFloat_scale_with_bait(List<String> float_scale_with_bait) {
        this.float_scale_with_bait = float_scale_with_bait;
    }

    public List<String> getHook_size() {
        return hook_size;
    }

    public void setHook_size(List<String> hook_size) {
        this.hook_size = hook_size;
    }

    public String getBobber() {
        return bobber;
    }

    public void setBobber(String bobber) {
        this.bobber = bobber;
    }

    public String getBait_attractor() {
        return bait_attractor;
    }

    public void setBait_attractor(String bait_attractor) {
        this.bait_attractor = bait_attractor;
    }

    public String getFishing_reel() {
        return fishing_reel;
    }

    public void setFishing_reel(String fishing_reel) {
        this.fishing_reel = fishing_reel;
    }

    public String getFishing_line_group() {
        return fishing_line_group;
    }

    public void setFishing_line_group(String fishing_line_group) {
        this.fishing_line_group = fishing_line_group;
    }

    public String getFishing_line() {
        return fishing_line;
    }

    public void setFishing_line(String fishing_line) {
        this.fishing_line = fishing_line;
    }

    public String getBait() {
        return bait;
    }

    public void setBait(String bait) {
        this.bait = bait;
    }

    public String getBait_type() {
        return bait_type;
    }

    public void setBait_type(String bait_type) {
        this.bait_type = bait_type;
    }

    public List<String> getRod_type() {
        return rod_type;
    }

    public void setRod_type(List<String> rod_type) {
        this.rod_type = rod_type;
    }


    /**
     * Leaves every field null, so getPic and every getter return null until values are set.
     */
    public Info() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is pics first, then the thirteen strings, then the eleven string lists.
        // A Parcel holds no field names, so the Parcel constructor must read in exactly this
        // sequence, or one mismatch shifts every later value. writeTypedList writes a -1 length
        // for a null list, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.pics);
        dest.writeString(this.desc);
        dest.writeString(this.fishing_time);
        dest.writeString(this.location);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeString(this.bait_hand);
        dest.writeString(this.bobber);
        dest.writeString(this.bait_attractor);
        dest.writeString(this.fishing_reel);
        dest.writeString(this.fishing_line_group);
        dest.writeString(this.fishing_line);
        dest.writeString(this.bait);
        dest.writeString(this.bait_type);
        // writeStringList also writes -1 for a null list, and createStringArrayList returns null
        // for it. So after unparcelling, a null list stays null and an empty list stays empty.
        dest.writeStringList(this.fishing_type);
        dest.writeStringList(this.rod_type);
        dest.writeStringList(this.rod_length);
        dest.writeStringList(this.fish_species);
        dest.writeStringList(this.tonality);
        dest.writeStringList(this.main_line_size);
        dest.writeStringList(this.sub_line_size);
        dest.writeStringList(this.hook_type);
        dest.writeStringList(this.hook_size);
        dest.writeStringList(this.float_scale_without_bait);
        dest.writeStringList(this.float_scale_with_bait);
    }

    protected Info(Parcel in) {
        // Pic.CREATOR is needed because writeTypedList stored each Pic through its own
        // writeToParcel without recording a class name.
        this.pics = in.createTypedArrayList(Pic.CREATOR);
        this.desc = in.readString();
        this.fishing_time = in.readString();
        this.location = in.readString();
        this.lat = in.readString();
        this.lng = in.readString();
        this.bait_hand = in.readString();
        this.bobber = in.readString();
        this.bait_attractor = in.readString();
        this.fishing_reel = in.readString();
        this.fishing_line_group = in.readString();
        this.fishing_line = in.readString();
        this.bait = in.readString();
        this.bait_type = in.readString();
        // String lists come back as ArrayLists, whatever List implementation was set before
        // parcelling.
        this.fishing_type = in.createStringArrayList();
        this.rod_type = in.createStringArrayList();
        this.rod_length = in.createStringArrayList();
        this.fish_species = in.createStringArrayList();
        this.tonality = in.createStringArrayList();
        this.main_line_size = in.createStringArrayList();
        this.sub_line_size = in.createStringArrayList();
        this.hook_type = in.createStringArrayList();
        this.hook_size = in.createStringArrayList();
        this.float_scale_without_bait = in.createStringArrayList();
        this.float_scale_with_bait = in.createStringArrayList();
    }

    /**
     * Android finds this field by reflection to rebuild Info from a Parcel, including when
     * FishingStream's constructor calls readParcelable with Info's class loader.
     */
    public static final Parcelable.Creator<Info> CREATOR = new Parcelable.Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel source) {
            return new Info(source);
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };

    /**
     * Builds a new Gson on each call and serializes the instance fields by their Java names, so
     * keys are snake_case such as fishing_time and float_scale_with_bait. Static fields like
     * CREATOR are skipped, and with a default Gson, null fields are left out of the result.
     */
    public JsonObject toJsonObject() {
        return new Gson().toJsonTree(this).getAsJsonObject();
    }
}
