// Stand-in for the AMap SDK's LocationSource: what feeds the map's my-location layer. The map calls
// activate when my-location is enabled and deactivate when it is disabled.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
