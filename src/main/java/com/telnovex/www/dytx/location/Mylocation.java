/*
 * Holds the last known location in static fields shared by the whole process, filled from a
 * location result and read back through static getters. When nothing has been stored yet,
 * getCity(), getProvinces() and getLocation() fall back to fixed defaults, and getCity() also
 * starts the shared location service.
 */
package com.telnovex.www.dytx.location;

import com.baidu.location.BDLocation;
import com.telnovex.www.dytx.Applications;

public class Mylocation {
    private static String city;
    private static Double longitude;
    private static Double latitude;
    private static String provinces;
    private static String district;
    private static BDLocation location;
    public static BDLocation defultBDLocation;
    /**
     * Although this is an instance constructor, it overwrites the shared static fields, and it
     * leaves district and location untouched.
     */
    public Mylocation(String provinces, String city, Double longitude, Double latitude){
        this.provinces = provinces;
        this.city = city;
        this.longitude = longitude;
        this.latitude = latitude;
    }
    /**
     * A null result is ignored, so the earlier values stay; otherwise all six fields are replaced
     * together from the same result.
     */
    public static void setMylocation(BDLocation receiveLocation){
        if (receiveLocation != null) {
            location = receiveLocation;
            provinces = receiveLocation.getProvince();
            city = receiveLocation.getCity();
            longitude = receiveLocation.getLongitude();
            latitude = receiveLocation.getLatitude();
            district = receiveLocation.getDistrict();
        }
    }

    public static String getCity() {
        // Storing the default means later calls return it without starting the service again,
        // until setMylocation or setCity replaces it.
        if(city==null){
            Applications.locationService.start();
            city="深圳";
        }
        return city;
    }

    public static void setCity(String city) {
        Mylocation.city = city;
    }

    public static Double getLongitude() {
        return longitude;
    }

    public static void setLongitude(Double longitude) {
        Mylocation.longitude = longitude;
    }

    public static String getProvinces() {
        // The default is returned but not stored, so provinces stays null.
        return provinces==null? "广东":provinces;
    }

    public static void setProvinces(String provinces) {
        Mylocation.provinces = provinces;
    }

    public static Double getLatitude() {
        return latitude;
    }

    public static void setLatitude(Double latitude) {
        Mylocation.latitude = latitude;
    }

    public static String getDistrict() {
        return district;
    }

    public static void setDistrict(String district) {
        Mylocation.district = district;
    }

    public static BDLocation getLocation() {
        if (location!=null) {
            return location;
        }else{
            // A new default object is built on every call while location is null, and it is also
            // kept in the public defultBDLocation field.
            defultBDLocation = new BDLocation();
            defultBDLocation.setLatitude(Double.parseDouble("22.3712"));
            defultBDLocation.setLongitude(Double.parseDouble("114.0412"));
            defultBDLocation.setAddrStr("深圳市政府");
            defultBDLocation.setRadius((float) 0.5);
            defultBDLocation.setDirection((float) 100.0);
            return defultBDLocation;

        }
    }

    public static void setLocation(BDLocation location) {
        Mylocation.location = location;
    }
}
