package com.telnovex.www.dytx.utils.loadmap;

import java.io.Serializable;

/**
 * A point to navigate from or to: latitude, longitude and its address text.
 */
public class Location implements Serializable {
    private Double latitude;
    private Double longitude;
    private String address;

    public Location() {
    }

    public Location(Double latitude, Double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
