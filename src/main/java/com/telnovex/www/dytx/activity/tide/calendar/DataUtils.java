/*
 * Builds the rows of the tide calendar. getWeek parses its date, steps back to that week's Sunday,
 * then walks seven days, filling each DateEntity with its millis, weekday name, week number, date
 * text, today flag, day number, and lunar month and day from Nongli.
 */
package com.telnovex.www.dytx.activity.tide.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the tide calendar.
 */
public class DataUtils {
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public static String getCurrDate(String format) {
        // The pattern is applied to the current time in the default time zone and locale.
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * The seven days (Sunday first) of the week holding the given "yyyy-MM-dd" date.
     */
    public static ArrayList<DateEntity> getWeek(String date) {
        ArrayList<DateEntity> list = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(date));
        } catch (ParseException e) {
            // An unreadable date yields an empty list instead of throwing.
            return list;
        }
        String today = sdf.format(new Date());
        // Calendar.SUNDAY is 1, so a Wednesday (4) moves back 3 days and a Sunday stays put.
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 7; i++) {
            DateEntity entity = new DateEntity();
            entity.million = calendar.getTimeInMillis();
            entity.weekName = WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            entity.weekNum = calendar.get(Calendar.WEEK_OF_YEAR);
            entity.date = sdf.format(calendar.getTime());
            entity.isToday = entity.date.equals(today);
            entity.day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            // Calendar months start at 0, hence the +1 for Nongli, which counts months from 1.
            entity.luna = Nongli.getLunarOnlyMonthAndDay(String.valueOf(calendar.get(Calendar.YEAR)),
                    String.valueOf(calendar.get(Calendar.MONTH) + 1), entity.day);
            list.add(entity);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
