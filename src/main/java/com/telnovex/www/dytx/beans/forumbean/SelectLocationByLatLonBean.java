/*
 * Models a response with an int status and a single result object. That object nests a location,
 * an address breakdown, and lists of points and regions. Every nested class is an inner class
 * holding public fields only.
 */
package com.telnovex.www.dytx.beans.forumbean;

import java.io.Serializable;
import java.util.List;

public class SelectLocationByLatLonBean implements Serializable {

    /**
     * status : 0
     */

    public int status;
    /**
     * A single object here, whereas SelectLocationByTextBean holds a list under the same field
     * name result.
     */
    public Data result;

    public class Data{

        public Location location;
        public String formatted_address;
        public String business;
        public AddressComponent addressComponent;
        public String sematic_description;
        public int cityCode;
        public List<Pois> pois;
        public List<PoiRegions> poiRegions;

        public class Location{
            /**
             * A float keeps only about seven significant digits, so a coordinate above 100 retains
             * roughly four to five decimal places and finer precision is lost.
             */
            public float lng;
            public float lat;
        }

        public class AddressComponent{
            public String country;
            public String direction;
            public String distance;
            /**
             * country_code is an int while adcode is a String, so the two codes need different
             * comparisons.
             */
            public int country_code;
            public String adcode;
            public String city;
            public String district;
            public String province;
            public String street;
            public String street_number;
        }

        public class Pois{
            public String addr;
            public String cp;
            public String direction;
            public String distance;
            public String name;
            public String poiType;
            public Point point;
            public String tel;
            public String uid;
            public String zip;

            public String tag;
            /**
             * Uses x and y rather than lng and lat, and declares y first. Declaration order does
             * not matter when fields are matched by name.
             */
            public class Point{
                public float y;
                public float x;
            }
        }

        public class PoiRegions{
            public String direction_desc;
            public String name;
            public String tag;
        }
    }
}
