/* Stand-in for the liuwan CustomDatePicker demo module (com.liuwan.demo.datepicker): converts between
 * timestamps in ms and "yyyy-MM-dd" (or "yyyy-MM-dd HH:mm" when precise) in the default time zone. */
package com.liuwan.demo.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    public static String long2Str(long timestamp, boolean isPreciseTime) {
        return format(isPreciseTime).format(new Date(timestamp));
    }

    /** Returns 0 when the text does not match the pattern. */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        try {
            return format(isPreciseTime).parse(dateStr).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static SimpleDateFormat format(boolean isPreciseTime) {
        return new SimpleDateFormat(isPreciseTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.CHINA);
    }
}
