/*
 * A holder for the poster's name, the time and the two ids of a new comment, all kept as Strings
 * with no parsing. Each field is null until its setter runs, and the class does nothing beyond
 * storing and returning them.
 */
package com.telnovex.www.dytx.secondhand;

/**
 * The comment just posted: who wrote it, when, the comment's id and its parent id.
 */
public class PinglunReturnDataData {

    private String from_name;
    private String time;
    private String from_id;
    private String pid;

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
