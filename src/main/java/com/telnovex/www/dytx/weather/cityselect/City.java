package com.telnovex.www.dytx.weather.cityselect;

/**
 * A city row of the local city table: its name and its pinyin.
 */
public class City {
    private String name;
    private String pinyi;

    public City() {
    }

    public City(String name, String pinyi) {
        this.name = name;
        this.pinyi = pinyi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyi() {
        return pinyi;
    }

    public void setPinyi(String pinyi) {
        this.pinyi = pinyi;
    }
}
