// Stand-in for the AMap location SDK (com.amap.api:location; the device's positioning is not here):
// receives positions from AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
