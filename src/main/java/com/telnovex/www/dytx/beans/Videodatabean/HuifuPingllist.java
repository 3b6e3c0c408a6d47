/*
 * Holds one record shaped like the sample in the class comment, carrying every field of Pingllist
 * in this package plus huicontent. The four int fields (liulanzan, loceng, pinlreyth, zansum)
 * match the unquoted numbers in the sample and default to 0 when unset. The others are String and
 * default to null. Accessors read and write single fields with no checks, and toString prints all
 * sixteen fields in declaration order.
 */
package com.telnovex.www.dytx.beans.Videodatabean;

/**
 * {
 "huicontent": "弧该",
 "huifuis": "0",
 "id": "52",
 "liulanzan": 0,
 "loceng": 0,
 "pcontent": "杀生佛",
 "pid": "8",
 "pinlreyth": 0,
 "ptime": "1526973600",
 "ptype": "2",
 "puserid": "1",
 "usersex": "1",
 "zansum": 0
 }
 */

public class HuifuPingllist {
    private String huicontent;
    /**
     * Quoted in the sample ("0"), so it is compared as text. "0".equals(getHuifuis()) works, while
     * == 0 does not compile against a String.
     */
    private String huifuis;
    private String id;
    private int liulanzan;
    private int loceng;
    private String pcontent;
    private String pid;
    private int pinlreyth;
    /**
     * Text holding digits. Parse it before any numeric use.
     */
    private String ptime;
    private String ptype;
    private String puserid;
    private String puserimg;
    private String pusername;
    private String userimg;
    private String usersex;
    /**
     * Declared int, like the sample's unquoted 0. The setter takes any int with no lower bound.
     */
    private int zansum;

    public String getHuicontent() {
        return huicontent;
    }

    /**
     * Stores the argument unchanged, null included. Every setter in this class does the same.
     */
    public void setHuicontent(String huicontent) {
        this.huicontent = huicontent;
    }

    public String getHuifuis() {
        return huifuis;
    }

    public void setHuifuis(String huifuis) {
        this.huifuis = huifuis;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLiulanzan() {
        return liulanzan;
    }

    public void setLiulanzan(int liulanzan) {
        this.liulanzan = liulanzan;
    }

    public int getLoceng() {
        return loceng;
    }

    public void setLoceng(int loceng) {
        this.loceng = loceng;
    }

    public String getPcontent() {
        return pcontent;
    }

    public void setPcontent(String pcontent) {
        this.pcontent = pcontent;
    }

    public String getPusername() {
        return pusername;
    }

    public void setPusername(String pusername) {
        this.pusername = pusername;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getPinlreyth() {
        return pinlreyth;
    }

    public void setPinlreyth(int pinlreyth) {
        this.pinlreyth = pinlreyth;
    }

    public String getPtime() {
        return ptime;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getPuserid() {
        return puserid;
    }

    public void setPuserid(String puserid) {
        this.puserid = puserid;
    }

    public String getPuserimg() {
        return puserimg;
    }

    public void setPuserimg(String puserimg) {
        this.puserimg = puserimg;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getUsersex() {
        return usersex;
    }

    public void setUsersex(String usersex) {
        this.usersex = usersex;
    }

    public int getZansum() {
        return zansum;
    }

    public void setZansum(int zansum) {
        this.zansum = zansum;
    }

    @Override
    public String toString() {
        // Ints are printed bare and Strings in single quotes, e.g. zansum=0 but id='52'. Null
        // Strings print as 'null'.
        return "HuifuPingllist{" +
                "huicontent='" + huicontent + '\'' +
                ", huifuis='" + huifuis + '\'' +
                ", id='" + id + '\'' +
                ", liulanzan=" + liulanzan +
                ", loceng=" + loceng +
                ", pcontent='" + pcontent + '\'' +
                ", pid='" + pid + '\'' +
                ", pinlreyth=" + pinlreyth +
                ", ptime='" + ptime + '\'' +
                ", ptype='" + ptype + '\'' +
                ", puserid='" + puserid + '\'' +
                ", puserimg='" + puserimg + '\'' +
                ", pusername='" + pusername + '\'' +
                ", userimg='" + userimg + '\'' +
                ", usersex='" + usersex + '\'' +
                ", zansum=" + zansum +
                '}';
    }
}
