/*
 * Serves as a node of a nested district tree, with children in sons, and as a saved place.
 * Equality and hashing rest on place(), so district_id, sons and the location flag never affect
 * it. The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.syrerex.veltetia.request.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.AMapLocation;

import java.io.Serializable;
import java.util.List;

/**
 * 地区树的一个节点（省、市、区县），也是天气侧栏里的一个地点；两个地点的名称和经纬度都相同即为同一地点
 */
public class AddressModel implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    private int district_id;
    private String name;
    private String lat;
    private String lng;
    private List<AddressModel> sons;
    /**
     * 定位得到的地点
     */
    private boolean location;

    public AddressModel() {
    }

    /**
     * Builds a place from a location fix: the address becomes the name, coordinates become strings
     * via String.valueOf, and district_id stays 0 with sons null.
     */
    public static AddressModel createFromLocation(AMapLocation aMapLocation) {
        AddressModel addressModel = new AddressModel();
        addressModel.name = aMapLocation.getAddress();
        addressModel.lat = String.valueOf(aMapLocation.getLatitude());
        addressModel.lng = String.valueOf(aMapLocation.getLongitude());
        addressModel.location = true;
        return addressModel;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public List<AddressModel> getSons() {
        return sons;
    }

    public boolean isLocation() {
        return location;
    }

    /**
     * True only for a node with at least one child; null and empty sons both mean a leaf.
     */
    public boolean hashSon() {
        return sons != null && !sons.isEmpty();
    }

    /**
     * A null name never matches; a null key with a non-null name throws NullPointerException from
     * startsWith.
     */
    public boolean isStartWith(String key) {
        return name != null && name.startsWith(key);
    }

    /**
     * Example: name "Wuhan", lat "30.5", lng "114.3" give "Wuhan,30.5,114.3"; a null part prints
     * "null", so two nodes with all three null are equal.
     */
    private String place() {
        return name + "," + lat + "," + lng;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AddressModel && place().equals(((AddressModel) o).place());
    }

    @Override
    public int hashCode() {
        return place().hashCode();
    }

    /**
     * 选择器上显示名称
     */
    @Override
    public String toString() {
        return name;
    }

    protected AddressModel(Parcel in) {
        district_id = in.readInt();
        name = in.readString();
        lat = in.readString();
        lng = in.readString();
        // Children are rebuilt recursively through CREATOR; a null list written by writeTypedList
        // reads back as null.
        sons = in.createTypedArrayList(CREATOR);
        location = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(district_id);
        dest.writeString(name);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeTypedList(sons);
        dest.writeByte((byte) (location ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddressModel> CREATOR = new Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel in) {
            return new AddressModel(in);
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };
}
