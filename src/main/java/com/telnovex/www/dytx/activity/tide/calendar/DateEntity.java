/*
 * Holds one date's values in public mutable fields: a long timestamp, week name and number,
 * display text, a today flag, day text and lunar text. toString prints them all.
 */
package com.telnovex.www.dytx.activity.tide.calendar;

public class DateEntity {
    public long million;   // 时间戳    公历
    public String weekName;// 星期几
    public int weekNum;    // 第几周
    public String date;    // 显示的文本
    public boolean isToday;
    public String day;
    public String luna;//农历

    @Override
    public String toString() {
        return "DateEntity{" +
                "million=" + million +
                ", weekName='" + weekName + '\'' +
                ", weekNum=" + weekNum +
                ", date='" + date + '\'' +
                ", isToday=" + isToday +
                ", day='" + day + '\'' +
                ", luna='" + luna + '\'' +
                '}';
    }
}
