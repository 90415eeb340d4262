// Stand-in for the AMap SDK's AMapLocationClientOption: the location request's settings. The
// stand-in device always reports one fix with its address, so they change nothing.
package com.amap.api.location;

public class AMapLocationClientOption {
    public void setNeedAddress(boolean needAddress) {
    }

    public void setOnceLocation(boolean onceLocation) {
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
    }

    public void setMockEnable(boolean mockEnable) {
    }

    public void setHttpTimeOut(long timeOut) {
    }
}
