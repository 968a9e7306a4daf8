/*
 * Static date helpers that give today's date as yyyy-MM-dd text, parse such text back into a Date,
 * test whether a Date matches the current time under a format pattern, and check the gap between
 * two epoch-millisecond times. isToday hands its work to isThisTime. dateFill and dateDay split
 * the difference into days, hours and minutes the same way. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between calls.
 */
package steward.jvran.com.juranguanjia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 当前日期（yyyy-MM-dd）
     */
    public static String getNetTime() {
        try {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date d = Calendar.getInstance().getTime();
            return simpleDateFormat.format(d);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only when formatting throws, so callers must handle a null result.
        return null;
    }

    /**
     * 一个Date变量是否属于“今天”
     * param dateToCheck
     * return boolean
     */
    public static boolean isToday(Date dateToCheck) {
        return isThisTime(dateToCheck, "yyyy-MM-dd");
    }

    /**
     * 将yyyy-MM-dd格式的字符串解析为Date，解析失败返回null
     */
    public static Date stringToDate(String times) {
        Date date = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Only ParseException is caught, so text that does not parse gives null, while any
            // other exception from parse propagates.
            date = formatter.parse(times);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 这个时间，按给定格式是否与当前时间相同
     */
    public static boolean isThisTime(Date date, String format) {
        SimpleDateFormat outFormat = new SimpleDateFormat(format);
        String outTime = outFormat.format(new Date());
        String inputTime = outFormat.format(date);
        // The formatted strings are compared, so the pattern sets the granularity; for example
        // "yyyy-MM" matches any day of the current month, in the default time zone.
        if (inputTime.equals(outTime)) return true;
        return false;
    }

    public static boolean dateFill(long start, long end) {
        long day, hour, min;
        // start and end are epoch milliseconds; end before start gives a negative diff and false.
        long diff = end - start;
        day = diff / (24 * 60 * 60 * 1000);
        hour = (diff / (60 * 60 * 1000) - day * 24);
        // min is what is left after whole days and hours, e.g. 90 minutes gives hour 1, min 30.
        min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        // In effect this is true exactly when end is at least 60000 ms after start; 59 seconds
        // gives day 0, hour 0 and min 0, so false.
        if (day > 0) {
            return true;
        } else if (hour > 0 || min >= 1) {
            return true;
        }
        return false;
    }

    public static boolean dateDay(long start, long end) {
        long day, hour, min;
        long diff = end - start;
        // Integer division truncates, so 6 days and 23 hours gives day 6.
        day = diff / (24 * 60 * 60 * 1000);
        hour = (diff / (60 * 60 * 1000) - day * 24);
        min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        // Only day decides the result, so true needs a gap of at least 604800000 ms.
        if (day >= 7) {
            return true;
        }
        return false;
    }

}
