package com.lanbefen.userContent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for the report screens: requests use dd/MM/yyyy, the screens show dd MMMM yyyy.
 */
public class DateFormatter {

    private static final String REQUEST_PATTERN = "dd/MM/yyyy";
    private static final String DISPLAY_PATTERN = "dd MMMM yyyy";

    // today, in request form
    public static String defaultDate() {
        return new SimpleDateFormat(REQUEST_PATTERN, Locale.US).format(new Date());
    }

    // today, in display form
    public static String defaultDisplayDate() {
        return new SimpleDateFormat(DISPLAY_PATTERN, Locale.US).format(new Date());
    }

    // returns "" when the date does not match fromPattern
    public static String changeFormat(String date, String fromPattern, String toPattern) {
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.US).parse(date);
            return new SimpleDateFormat(toPattern, Locale.US).format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String convertDate(String date, String fromPattern, String toPattern) {
        return changeFormat(date, fromPattern, toPattern);
    }
}
