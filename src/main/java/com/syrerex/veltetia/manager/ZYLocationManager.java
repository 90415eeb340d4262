/*
 * Holds the latest AMap location fix in one lazily created shared instance. setAMapLocation stores
 * the fix, clears the error flag, records its time as text and posts the location on the default
 * EventBus, so subscribers see each update. The other methods read back the stored fix or the
 * error flag.
 */
package com.syrerex.veltetia.manager;

import com.amap.api.location.AMapLocation;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ZYLocationManager {

    public static ZYLocationManager instance = null;

    private AMapLocation mapLocation;

    private String locationTime;

    private boolean locationError = false;

    /**
     * The first call creates the instance and later calls return the same object.
     */
    public static ZYLocationManager getInstance(){
        if (instance == null) {
            instance = new ZYLocationManager();
        }
        return instance;
    }

    public void setAMapLocation(AMapLocation location) {
        this.locationError = false;
        this.mapLocation = location;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // getTime is epoch milliseconds, formatted as yyyy-MM-dd HH:mm:ss in the default time
        // zone.
        this.locationTime = df.format(new Date(location.getTime()));
        EventBus.getDefault().post(location);
    }

    /**
     * These three readers need setAMapLocation to have run first, since mapLocation starts out
     * null.
     */
    public double curentLocationLatitude() {
        return mapLocation.getLatitude();
    }

    public double curentLocationLongitude(){
        return mapLocation.getLongitude();
    }

    public String curentAddress(){
        return mapLocation.getAddress();
    }

    public AMapLocation getMapLocation() {
        return mapLocation;
    }

    public boolean isLocationError() {
        return locationError;
    }

    public void setLocationError(boolean locationError) {
        this.locationError = locationError;
    }
}
