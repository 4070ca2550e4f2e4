// Stand-in for the AMap SDK (com.amap.api:3dmap, whose renderer is Android-only native code): a
// source of the user's position for the map.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
