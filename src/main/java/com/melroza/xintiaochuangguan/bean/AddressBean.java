/*
 * The field names are the JSON keys Gson maps, so renaming a field silently leaves it null after
 * parsing. All values are text, including the coordinates.
 */
package com.melroza.xintiaochuangguan.bean;

/**
 * Gson bean: a place picked on the map (MapLocationActivity) for the shop application form.
 */
public class AddressBean {
    private String address;
    private String city;
    private String district;
    /**
     * Coordinates stay as the server wrote them: a JSON number 22.5 reads as "22.5". Parse them
     * before doing math, and expect null when the key is absent.
     */
    private String lat;
    private String lon;
    private String sheng;
    private String township;

    public String getAddress() {
        return address;
    }

    /**
     * Gson sets the fields directly by reflection, not through the setters, so code added here
     * does not run during parsing.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }
}
