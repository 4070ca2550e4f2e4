// Stand-in for the AMap search SDK (com.amap.api:search; its answers come from the maker's server):
// a reverse-geocoded address. With no map data here it is built from the coordinates: the
// formatted address and the street are "lat,lng" (6 decimals). The one place known by name is the
// device's (the location stand-in's settings app.location.lat / .lng / .city, and
// app.location.province, default 湖南省): within 50 km of it the province and city are named;
// elsewhere, and for district, township and building, the names are empty.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class RegeocodeAddress {
    private static final double KNOWN_KM = 50;
    private final String formatAddress;
    private final StreetNumber streetNumber;
    private final boolean known;

    RegeocodeAddress(LatLonPoint point) {
        formatAddress = String.format(Locale.US, "%.6f,%.6f", point.getLatitude(), point.getLongitude());
        streetNumber = new StreetNumber(formatAddress, "");
        known = km(point.getLatitude(), point.getLongitude(), setting("app.location.lat", 28.228209),
                setting("app.location.lng", 112.938814)) <= KNOWN_KM;
    }

    private static double setting(String key, double fallback) {
        try {
            return Double.parseDouble(System.getProperty(key, ""));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public String getProvince() {
        return known ? System.getProperty("app.location.province", "湖南省") : "";
    }

    public String getCity() {
        return known ? System.getProperty("app.location.city", "长沙市") : "";
    }

    public String getDistrict() {
        return "";
    }

    public String getTownship() {
        return "";
    }

    public String getBuilding() {
        return "";
    }
}
