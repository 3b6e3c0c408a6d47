/*
 * Plain holder for the fields of one reward record, each kept as a String and reached through a
 * getter and a setter. No method parses, checks or converts a value, so numbers and times stay as
 * the text they were given. equals and hashCode are not overridden, so two beans holding the same
 * values still compare as different objects. toString prints all fourteen fields in declaration
 * order, for logging.
 */
package com.telnovex.www.dytx.VideoPage;

/**
 * 打赏bean类
 * */
public class Shangbean {
    /**
     * Every field starts as null and stays null until its setter is called; a getter for an unset
     * field returns null.
     */
    private String bsuserid;
    private String  bsuserimg;
    private  String bsusername;
    private String sid;
    private String sjine;
    private  String spay_sn;
    private  String ssour;
    private  String ssourname;
    private  String  sstate;
    private  String  stime;
    private  String stype;
    private  String  suserid;
    private String suserimg;
    private String susername;

    public String getBsuserid() {
        return bsuserid;
    }

    /**
     * Each setter stores the value exactly as passed, null included, with no trimming or checks.
     */
    public void setBsuserid(String bsuserid) {
        this.bsuserid = bsuserid;
    }

    public String getBsuserimg() {
        return bsuserimg;
    }

    public void setBsuserimg(String bsuserimg) {
        this.bsuserimg = bsuserimg;
    }

    public String getBsusername() {
        return bsusername;
    }

    public void setBsusername(String bsusername) {
        this.bsusername = bsusername;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSjine() {
        return sjine;
    }

    /**
     * sjine is kept as text like the rest, so any arithmetic on it needs parsing by the caller.
     */
    public void setSjine(String sjine) {
        this.sjine = sjine;
    }

    public String getSpay_sn() {
        return spay_sn;
    }

    public void setSpay_sn(String spay_sn) {
        this.spay_sn = spay_sn;
    }

    public String getSsour() {
        return ssour;
    }

    public void setSsour(String ssour) {
        this.ssour = ssour;
    }

    public String getSsourname() {
        return ssourname;
    }

    public void setSsourname(String ssourname) {
        this.ssourname = ssourname;
    }

    public String getSstate() {
        return sstate;
    }

    public void setSstate(String sstate) {
        this.sstate = sstate;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getSuserid() {
        return suserid;
    }

    public void setSuserid(String suserid) {
        this.suserid = suserid;
    }

    public String getSuserimg() {
        return suserimg;
    }

    public void setSuserimg(String suserimg) {
        this.suserimg = suserimg;
    }

    public String getSusername() {
        return susername;
    }

    public void setSusername(String susername) {
        this.susername = susername;
    }

    /**
     * Each value is wrapped in single quotes, and null prints as 'null'. With only sid set to "7",
     * the output starts Shangbean{bsuserid='null', and includes sid='7'.
     */
    @Override
    public String toString() {
        return "Shangbean{" +
                "bsuserid='" + bsuserid + '\'' +
                ", bsuserimg='" + bsuserimg + '\'' +
                ", bsusername='" + bsusername + '\'' +
                ", sid='" + sid + '\'' +
                ", sjine='" + sjine + '\'' +
                ", spay_sn='" + spay_sn + '\'' +
                ", ssour='" + ssour + '\'' +
                ", ssourname='" + ssourname + '\'' +
                ", sstate='" + sstate + '\'' +
                ", stime='" + stime + '\'' +
                ", stype='" + stype + '\'' +
                ", suserid='" + suserid + '\'' +
                ", suserimg='" + suserimg + '\'' +
                ", susername='" + susername + '\'' +
                '}';
    }
}
