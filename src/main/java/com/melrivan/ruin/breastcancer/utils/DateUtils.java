package com.melrivan.ruin.breastcancer.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picking for the forms that hold a "yyyy-MM-dd" date.
 */
public class DateUtils {

    public interface DateChoose {
        /** month and day come zero-padded to two digits, e.g. "2018", "03", "05". */
        void dateChoose(String year, String month, String day);
    }

    /**
     * A date dialog, not yet shown, that starts at current when it reads as yyyy-MM-dd (any
     * other text, such as "" or a placeholder, starts it at today) and hands the picked date to
     * dateChoose.
     */
    public static DatePickerDialog chooseDate(Activity activity, String current, final DateChoose dateChoose) {
        Calendar calendar = Calendar.getInstance();
        if (current != null) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(current));
            } catch (ParseException e) {
                // Not a date yet: start at today.
            }
        }
        return new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                dateChoose.dateChoose(String.valueOf(year), String.format(Locale.CHINA, "%02d", month + 1),
                        String.format(Locale.CHINA, "%02d", dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
