/*
 * Plain holder for a message string and an integer type code, set and read through getters and
 * setters.
 */
package com.telnovex.www.dytx.VideoPage;

public class Datadianzan {

    private String meg;
    private int typedele;

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }

    public int getTypedele() {
        return typedele;
    }

    public void setTypedele(int typedele) {
        this.typedele = typedele;
    }
}
