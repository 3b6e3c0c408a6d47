/*
 * Keeps a start time (setTime) and options (setCancelable, setOnTimeSelectListener), and show
 * builds a fresh dialog from them on each call. A date picker is always shown, and a 24-hour time
 * picker is added only for Type.ALL. The start time and the cancelable flag are read when show
 * builds the dialog, so set them first. The listener is read only when the positive button is
 * pressed. On that press, the picker values are copied into a cleared Calendar and handed over as
 * a Date.
 */
package com.telnovex.www.dytx.timepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date (YEAR_MONTH_DAY) or a date and time (ALL) in a dialog; "确定" hands the picked
 * Date to the OnTimeSelectListener.
 */
public class TimePickerView {
    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    /**
     * Starts at the current time when setTime is never called. Picked values are never written
     * back here, so a second show starts from the same time again.
     */
    private final Calendar calendar = Calendar.getInstance();
    private boolean cancelable = true;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    /**
     * A null date resets the start back to now.
     */
    public void setTime(Date date) {
        calendar.setTime(date == null ? new Date() : date);
    }

    /** The platform pickers wrap around by themselves; kept for the callers. */
    public void setCyclic(boolean cyclic) {
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        Context wheels = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light); // its pickers are wheels
        final DatePicker datePicker = new DatePicker(wheels);
        // Calendar.MONTH is zero-based, which is what DatePicker.init expects, so it is passed
        // through unconverted. Null means no change listener.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        // Hides the calendar next to the spinners so only the wheels remain.
        datePicker.setCalendarViewShown(false);
        layout.addView(datePicker);
        final TimePicker timePicker;
        if (type == Type.ALL) {
            timePicker = new TimePicker(wheels);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            layout.addView(timePicker);
        } else {
            timePicker = null;
        }
        new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        // clear() zeroes every field, including milliseconds. In YEAR_MONTH_DAY
                        // mode the Date is midnight of the picked day in the default time zone. In
                        // ALL mode, picking 14:05 gives 14:05:00.000.
                        picked.clear();
                        if (timePicker != null) {
                            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                    timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        } else {
                            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        }
                        // With no listener set, confirming only closes the dialog.
                        if (timeSelectListener != null) {
                            timeSelectListener.onTimeSelect(picked.getTime());
                        }
                    }
                })
                .show();
    }
}
