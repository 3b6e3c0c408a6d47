/*
 * Wraps a platform CalendarView in a full-width PopupWindow. The constructor sets the starting day
 * and installs the day listener. The listener dismisses the window first and then hands the
 * formatted day to whatever OnItemClick is set at that moment, so setOnItemClick may be called
 * after construction.
 */
package com.telnovex.www.dytx.activity.tide.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.PopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Month calendar that drops down under the tide date. Picking a day dismisses it and reports the
 * day as "yyyy-MM-dd".
 */
public class DatePopupWindow extends PopupWindow {

    public interface OnItemClick {
        void onItemClick(String date);
    }

    private OnItemClick onItemClick;

    /**
     * @param date the day shown first ("yyyy-MM-dd"); null or unreadable shows today
     */
    public DatePopupWindow(Context context, String date) {
        super(context);
        CalendarView calendarView = new CalendarView(context);
        calendarView.setBackgroundColor(Color.WHITE);
        if (date != null) {
            try {
                calendarView.setDate(new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime());
            } catch (ParseException e) {
                // An unreadable date is logged and the calendar keeps its default day.
                e.printStackTrace();
            }
        }
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                // Clearing first drops the current time of day, so only year, month and day reach
                // the formatter.
                c.clear();
                // CalendarView and Calendar both count months from 0, so month passes through
                // unchanged.
                c.set(year, month, dayOfMonth);
                dismiss();
                if (onItemClick != null) {
                    onItemClick.onItemClick(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
                }
            }
        });
        setContentView(calendarView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
