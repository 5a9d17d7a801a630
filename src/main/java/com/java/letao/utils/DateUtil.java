package com.java.letao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Times exchanged with the server are Unix seconds held in strings.
 */
public class DateUtil {

    /**
     * The current time in Unix seconds, used as the request timeStamp.
     */
    public static String getDateTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Unix seconds to "yyyy-MM-dd HH:mm".
     */
    public static String getStrTime(String t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(t) * 1000));
    }

    /**
     * Unix seconds to "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTime(String t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(t) * 1000));
    }

    /**
     * The current hour of the day as two digits ("00" to "23"), compared with the start hours of
     * the flash-sale slots.
     */
    public static String getCurrentHour() {
        return new SimpleDateFormat("HH").format(new Date());
    }
}
