package com.syleria.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the API sends and receives them ("yyyy-MM-dd HH:mm:ss" in GMT) and as the screens show
 * them in local time. A text that does not parse gives null.
 */
public class DateFormatter {

    private static final String API_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String VALUE_DATE = "yyyy-MM-dd";
    private static final String VALUE_TIME = "HH:mm:ss";
    private static final String DISPLAY_DATE = "dd MMM yyyy";
    private static final String DISPLAY_TIME = "hh:mm a";

    public interface IPickerCallback {
        /** value is "yyyy-MM-dd" for type "date". */
        void setDateTime(String value, String type);
    }

    /**
     * Builds a new formatter on each call, because SimpleDateFormat is not thread-safe. Locale.US
     * keeps digits and month names in English whatever the device language is.
     */
    private static SimpleDateFormat format(String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone);
        return format;
    }

    /**
     * Text that will not parse as a GMT date gives null rather than an exception.
     */
    private static String gmtToLocal(String gmtDate, String pattern) {
        Date date = getConvertedDate(gmtDate);
        return date == null ? null : format(pattern, TimeZone.getDefault()).format(date);
    }

    public static String gmtToLocalTime(String gmtDate) {
        return gmtToLocal(gmtDate, DISPLAY_TIME);
    }

    public static String gmtToLocalDate(String gmtDate) {
        return gmtToLocal(gmtDate, DISPLAY_DATE);
    }

    public static String gmtToLocalSimplifiedDate(String gmtDate) {
        return gmtToLocal(gmtDate, "dd MMM, " + DISPLAY_TIME);
    }

    /**
     * Puts the short weekday name in front of the shown date.
     */
    public static String gmtToLocalDateSpecific(String gmtDate) {
        return gmtToLocal(gmtDate, "EEE, " + DISPLAY_DATE);
    }

    /** A local "yyyy-MM-dd HH:mm:ss" (24:00:00 being the next midnight) in GMT. */
    public static String localToGmt(String localDate) {
        try {
            // Parsing is lenient by default, so an out-of-range field rolls over into the next
            // unit instead of failing.
            Date date = format(API_FORMAT, TimeZone.getDefault()).parse(localDate);
            return format(API_FORMAT, TimeZone.getTimeZone("GMT")).format(date);
        } catch (Exception e) {
            return null;
        }
    }

    /** The moment a GMT date of the API stands for. */
    public static Date getConvertedDate(String gmtDate) {
        try {
            // Any parse failure, null input included, gives null.
            return format(API_FORMAT, TimeZone.getTimeZone("GMT")).parse(gmtDate);
        } catch (Exception e) {
            return null;
        }
    }

    /** A calendar day ("yyyy-MM-dd", time ignored) as shown to the user. */
    public static String convertedDate(String day) {
        try {
            Date date = format(VALUE_DATE, TimeZone.getDefault()).parse(day);
            return format(DISPLAY_DATE, TimeZone.getDefault()).format(date);
        } catch (Exception e) {
            return null;
        }
    }

    /** Today as "<shown date>and<yyyy-MM-dd>". */
    public static String getCurrentDate() {
        Date now = new Date();
        return format(DISPLAY_DATE, TimeZone.getDefault()).format(now) + "and"
                + format(VALUE_DATE, TimeZone.getDefault()).format(now);
    }

    /** The local time now as "HH:mm:ss". */
    public static String getCurrentTime() {
        return format(VALUE_TIME, TimeZone.getDefault()).format(new Date());
    }

    /** "HH:mm:ss" as "hh:mm AM/PM". */
    public static String get12HourFormatTime(String time) {
        try {
            Date date = format(VALUE_TIME, TimeZone.getDefault()).parse(time);
            return format(DISPLAY_TIME, TimeZone.getDefault()).format(date);
        } catch (Exception e) {
            return null;
        }
    }

    /** Lets the user pick a day from today on; the text view shows it and the callback gets its value. */
    public static void openDatePicker(final TextView textView, Activity activity, final IPickerCallback callback) {
        Calendar calendar = Calendar.getInstance();
        // month is 0-based here, the same way Calendar.set takes it.
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // picked keeps the current time of day. Only the day part is formatted.
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                textView.setText(format(DISPLAY_DATE, TimeZone.getDefault()).format(picked.getTime()));
                // The shown text and the callback value are formatted from the same Calendar, so
                // they always name the same day.
                callback.setDateTime(format(VALUE_DATE, TimeZone.getDefault()).format(picked.getTime()), "date");
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now, so today remains the earliest day that can be
        // picked.
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis() - 1000);
        dialog.show();
    }
}
