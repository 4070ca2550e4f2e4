// Stand-in for the AMap search SDK (com.amap.api:search; its answers come from the maker's server):
// the street part of a reverse-geocoded address.
package com.amap.api.services.geocoder;

public class StreetNumber {
    private final String street;
    private final String number;

    StreetNumber(String street, String number) {
        this.street = street;
        this.number = number;
    }

    public String getStreet() {
        return street;
    }

    /**
     * This is always empty in this stub, while the SDK gives the house number.
     */
    public String getNumber() {
        return number;
    }
}
