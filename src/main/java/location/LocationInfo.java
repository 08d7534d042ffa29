package location;

import java.io.Serializable;

/** One position fix: coordinates, its source and time, and the address found for it. */
public class LocationInfo implements Serializable {
    private final double lat;
    private final double lon;
    private final double altitude;
    private final String locationType;
    private final long locationTime;
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String locationAddress = "";

    public LocationInfo(double lat, double lon, double altitude, String locationType, long locationTime) {
        this.lat = lat;
        this.lon = lon;
        this.altitude = altitude;
        this.locationType = locationType;
        this.locationTime = locationTime;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public double getAltitude() {
        return altitude;
    }

    /** The provider that gave the fix ("gps", "network", ...). */
    public String getLocationType() {
        return locationType;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    void setAddress(String country, String province, String city, String district, String address) {
        this.country = country == null ? "" : country;
        this.province = province == null ? "" : province;
        this.city = city == null ? "" : city;
        this.district = district == null ? "" : district;
        this.locationAddress = address == null ? "" : address;
    }

    @Override
    public String toString() {
        return "LocationInfo{" + lat + "," + lon + " " + locationType + " " + locationAddress + "}";
    }
}
