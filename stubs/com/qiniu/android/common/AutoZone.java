// Stand-in for the cloud storage SDK's automatic region: the stand-in has one storage server, the
// app's API stand-in (see UploadManager), so there is no region to find.
package com.qiniu.android.common;

public class AutoZone {
    /**
     * Both arguments are ignored, since the stub looks up no region.
     */
    public AutoZone(boolean https, Object dns) {
    }
}
