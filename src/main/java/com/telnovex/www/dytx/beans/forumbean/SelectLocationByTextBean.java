/*
 * Models a status and message response whose result is a list of places, each with a float
 * location and text identifiers.
 */
package com.telnovex.www.dytx.beans.forumbean;

import java.io.Serializable;
import java.util.List;

public class SelectLocationByTextBean implements Serializable {

    /**
     * status : 0
     * message : ok
     */

    public int status;
    public String message;
    public List<Data> result;

    public class Data{

        public String name;
        public Location location;
        public String uid;
        public String city;
        public String district;
        public String business;
        public String cityid;

        public class Location{
            /**
             * This has the same float precision as the other Location class, but the two are
             * distinct types and cannot be assigned to each other.
             */
            public float lng;
            public float lat;
        }
    }
}
