// Stand-in for Android-PickerView's TimePickerView (not served here): year, month, day, hour,
// minute and second wheels (those the type flags show), kept inside the range; returnData() hands
// the chosen date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar current = Calendar.getInstance();
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options, "timepicker");
        start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        if (options.startDate != null) {
            start.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            end.setTimeInMillis(options.endDate.getTimeInMillis());
        }
        if (options.date != null) {
            current.setTimeInMillis(options.date.getTimeInMillis());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            final int index = i;
            String label = options.labels[i] == null ? "" : options.labels[i];
            String suffix = options.isCenterLabel ? "" : label;
            NumberPicker wheel = addWheel(label);
            wheel.setFormatter(value -> (FIELDS[index] == Calendar.MONTH ? value + 1 : value) + suffix);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(index, newVal));
            if (!options.type[i]) {
                hideWheel(wheel);
            }
            wheels[i] = wheel;
        }
        refresh();
    }

    private void onWheelChanged(int index, int value) {
        // a month or year change keeps the day, cut to the new month's length
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(FIELDS[index], value);
        if (FIELDS[index] != Calendar.DAY_OF_MONTH) {
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        refresh();
    }

    /** Clamps the date into the range and gives every wheel the bounds that the fields above it allow. */
    private void refresh() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int value = current.get(FIELDS[i]);
            int min = atStart ? start.get(FIELDS[i]) : current.getActualMinimum(FIELDS[i]);
            int max = atEnd ? end.get(FIELDS[i]) : current.getActualMaximum(FIELDS[i]);
            wheels[i].setMinValue(min);
            wheels[i].setMaxValue(max);
            wheels[i].setValue(value);
            wheels[i].setWrapSelectorWheel(false);
            atStart = atStart && value == min;
            atEnd = atEnd && value == max;
        }
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener != null) {
            // The view argument is always null. The library's TimePickerView passes the clicked
            // view.
            options.timeSelectListener.onTimeSelect(current.getTime(), null);
        }
    }
}
