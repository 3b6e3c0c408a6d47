/*
 * Reads a JSON object whose keys are the numeric strings "001" through "008" into named fields
 * through Gson's @SerializedName. Each key fills exactly one field. Every value is kept as a
 * String, and a key absent from the input leaves its field null.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

public class tianqiData24Huor {//24小时的天气数据

    /**
     * Gson matches the annotation value, not the Java name. Renaming the field does not affect
     * parsing, but editing the annotation string changes which key is read.
     */
    @SerializedName("006")
    private String wanshangfengli;

    public void setWanshangfengli(String wanshangfengli) {
        this.wanshangfengli = wanshangfengli;
    }

    public String getWanshangfengli() {
        return wanshangfengli;
    }

    @SerializedName("008")
    private String wanshangfengxiang;

    public void setWanshangfengxiang(String wanshangfengxiang) {
        this.wanshangfengxiang = wanshangfengxiang;
    }

    public String getWanshangfengxiang() {
        return wanshangfengxiang;
    }

    @SerializedName("007")
    private String baitianfengxiang;

    public void setBaitianfengxiang(String baitianfengxiang) {
        this.baitianfengxiang = baitianfengxiang;
    }

    public String getBaitianfengxiang() {
        return baitianfengxiang;
    }

    /**
     * Held as text rather than a number, so callers must parse it themselves and handle null or
     * non-numeric input.
     */
    @SerializedName("003")
    private String baitianwendu;
    public void setBaitianwendu(String baitianwendu) {
        this.baitianwendu = baitianwendu;
    }

    public String getBaitianwendu() {
        return baitianwendu;
    }

    @SerializedName("004")
    private String wanshangwendu;
    public void setWanshangwendu(String wanshangwendu) {
        this.wanshangwendu = wanshangwendu;
    }

    public String getWanshangwendu() {
        return wanshangwendu;
    }

    /**
     * Fields are declared out of key order. Gson matches by annotation, not by position, so
     * reordering them has no effect.
     */
    @SerializedName("001")
    private String baitiantianqibianma;
    public void setBaitiantianqibianma(String baitiantianqibianma) {
        this.baitiantianqibianma = baitiantianqibianma;
    }

    public String getBaitiantianqibianma() {
        return baitiantianqibianma;
    }

    @SerializedName("005")
    private String baitianfengli;
    public void setBaitianfengli(String baitianfengli) {
        this.baitianfengli = baitianfengli;
    }

    public String getBaitianfengli() {
        return baitianfengli;
    }


    @SerializedName("002")
    private String wanshangtianqibianma;
    public void setWanshangtianqibianma(String wanshangtianqibianma) {
        this.wanshangtianqibianma = wanshangtianqibianma;
    }

    public String getWanshangtianqibianma() {
        return wanshangtianqibianma;
    }
}
