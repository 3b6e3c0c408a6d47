/*
 * Holds one rating entry: a label text, an int credit and three percent strings, each behind a
 * plain getter and setter. FishShopShowXinyong keeps it as store_deliverycredit.
 */
package com.telnovex.www.dytx.beans;

public class FishShopShowFahuoSudu {

    private String text;
    private int credit;
    private String percent;
    private String percent_class;
    private String percent_text;

    public void setText(String text) {
        this.text = text;
    }
    public String getText() {
        return text;
    }

    /**
     * credit defaults to 0 and is not tied to percent; setting one leaves the other as it was.
     */
    public void setCredit(int credit) {
        this.credit = credit;
    }
    public int getCredit() {
        return credit;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
    public String getPercent() {
        return percent;
    }

    public void setPercent_class(String percent_class) {
        this.percent_class = percent_class;
    }
    public String getPercent_class() {
        return percent_class;
    }

    public void setPercent_text(String percent_text) {
        this.percent_text = percent_text;
    }
    public String getPercent_text() {
        return percent_text;
    }
}
