/*
 * Converts one Gregorian day to lunar month and day text. The three parts are parsed into a local
 * Calendar at noon and handed to ICU's ChineseCalendar, whose month, day and leap flag index the
 * name tables. Any failure on the way, from null input to bad numbers, ends in the catch.
 */
package com.telnovex.www.dytx.activity.tide.calendar;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * Chinese lunar date of a Gregorian date, via the platform's Chinese calendar.
 */
public class Nongli {
    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月",
            "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * @return for example "腊月初八" ("闰" in front of a leap month); "" if the date cannot be read
     */
    public static String getLunarOnlyMonthAndDay(String year, String month, String day) {
        try {
            Calendar gregorian = Calendar.getInstance();
            gregorian.clear();
            gregorian.set(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()) - 1,
                    Integer.parseInt(day.trim()), 12, 0, 0);
            ChineseCalendar chinese = new ChineseCalendar(gregorian.getTime());
            int lunarMonth = chinese.get(ChineseCalendar.MONTH);
            int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
            boolean leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
            // ChineseCalendar months count from 0, matching the order of MONTHS.
            return (leap ? "闰" : "") + MONTHS[lunarMonth] + dayName(lunarDay);
        } catch (Exception e) {
            return "";
        }
    }

    private static String dayName(int d) {
        if (d == 10) {
            return "初十";
        }
        if (d == 20) {
            return "二十";
        }
        if (d == 30) {
            return "三十";
        }
        // The tens digit selects the prefix and (d - 1) % 10 the unit: 1 gives 初一, 15 gives 十五, 21
        // gives 廿一; 10, 20 and 30 are named directly above.
        return DAY_TENS[d / 10] + DAY_UNITS[(d - 1) % 10];
    }
}
