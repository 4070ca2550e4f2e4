// Stand-in for the AMap location SDK (com.amap.api:location; the device's positioning is not here):
// a position reported by AMapLocationClient, with its city and an address built from them.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String city = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /**
     * Always 0 (success) in this stub, while AMap gives a nonzero code when positioning fails.
     */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
