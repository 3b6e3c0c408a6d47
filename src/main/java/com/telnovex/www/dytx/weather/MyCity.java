/*
 * Holds a city name plus the strings wendu_gao, wendu_di and state, as public fields that also
 * have getters and setters; the one-argument constructor sets only the name and leaves the rest
 * null.
 */
package com.telnovex.www.dytx.weather;

public class MyCity {
    public String name;
    public String wendu_gao;
    public String wendu_di;
    public String state;
    public  String getName(){
        return this.name;
    }
    public MyCity(String n){
        this.name = n;
    }
    public MyCity(){}
    public void setName(String n){
        this.name = n;
    }
    public String getWendu_gao(){
        return this.wendu_gao;
    }

    public void setWendu_gao(String wendu_gao) {
        this.wendu_gao = wendu_gao;
    }

    public String getWendu_di() {
        return wendu_di;
    }

    public void setWendu_di(String wendu_di) {
        this.wendu_di = wendu_di;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
