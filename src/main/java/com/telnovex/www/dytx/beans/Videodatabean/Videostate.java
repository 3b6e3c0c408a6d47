/*
 * Carries the status fields of a video list reply together with the parsed items, and toString
 * prints all of them.
 */
package com.telnovex.www.dytx.beans.Videodatabean;

import java.util.List;

/**
 * The state of a video list reply: code, error, state and the parsed data[] items.
 */
public class Videostate {
    /**
     * Stays 0 until set, as error does, so an unset value reads the same as a reply value of 0.
     */
    private int code;
    private List<Dataitem> datas;
    private int error;
    private String state;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Dataitem> getDatas() {
        return datas;
    }

    public void setDatas(List<Dataitem> datas) {
        this.datas = datas;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Prints datas through the list's own toString, which calls toString on each Dataitem. It
        // prints null when no list is set.
        return "Videostate{" +
                "code=" + code +
                ", datas=" + datas +
                ", error=" + error +
                ", state='" + state + '\'' +
                '}';
    }
}
