/*
 * Data holder for that reply; getters return what the setters stored, so absent parts stay null
 * and isfav stays 0. The pairs sit two lists deep: getData().get(i).getData() gives the pair list
 * of one entry.
 */
package com.telnovex.www.dytx.activity.tide.bean;

import java.util.List;

/**
 * Reply of the one-day tide data of a port: data[ {data: [[time, height in cm], ...]} ],
 * suninfo{sunrise, sunset}, isfav (1 = collected) and position{position_x, position_y}.
 */
public class TideDetailsBean {
    /**
     * Each element wraps its own list of pairs.
     */
    private List<DataBean> data;
    private SuninfoBean suninfo;
    private int isfav;
    private PositionBean position;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public SuninfoBean getSuninfo() {
        return suninfo;
    }

    public void setSuninfo(SuninfoBean suninfo) {
        this.suninfo = suninfo;
    }

    public int getIsfav() {
        return isfav;
    }

    public void setIsfav(int isfav) {
        this.isfav = isfav;
    }

    public PositionBean getPosition() {
        return position;
    }

    public void setPosition(PositionBean position) {
        this.position = position;
    }

    public static class DataBean {
        /**
         * Pairs are lists, not objects, so time and height are read at index 0 and 1.
         */
        private List<List<Long>> data;

        public List<List<Long>> getData() {
            return data;
        }

        public void setData(List<List<Long>> data) {
            this.data = data;
        }
    }

    public static class SuninfoBean {
        /**
         * Sunrise and sunset are kept as the reply's text, unparsed.
         */
        private String sunrise;
        private String sunset;

        public String getSunrise() {
            return sunrise;
        }

        public void setSunrise(String sunrise) {
            this.sunrise = sunrise;
        }

        public String getSunset() {
            return sunset;
        }

        public void setSunset(String sunset) {
            this.sunset = sunset;
        }
    }

    public static class PositionBean {
        /**
         * Coordinates are kept as strings; readers must parse them before any arithmetic.
         */
        private String position_x;
        private String position_y;

        public String getPosition_x() {
            return position_x;
        }

        public void setPosition_x(String position_x) {
            this.position_x = position_x;
        }

        public String getPosition_y() {
            return position_y;
        }

        public void setPosition_y(String position_y) {
            this.position_y = position_y;
        }
    }
}
