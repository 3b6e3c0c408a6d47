/*
 * Holds one like or collect reply as five plain fields, each with a getter and setter and no
 * checks or conversions. An unset code or error reads 0 and unset strings or data read null, so a
 * caller can't tell a missing field from a real zero.
 */
package com.telnovex.www.dytx.VideoPage;

/**
 * A like (or collect) reply: code, data (Datadianzan), error, info and state.
 */
public class Dianzan {

    private int code;
    private Datadianzan datadianzan;
    private int error;
    private String info;
    private String state;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Datadianzan getDatadianzan() {
        return datadianzan;
    }

    public void setDatadianzan(Datadianzan datadianzan) {
        this.datadianzan = datadianzan;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
