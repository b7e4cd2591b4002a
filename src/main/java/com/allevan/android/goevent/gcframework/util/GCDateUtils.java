package com.allevan.android.goevent.gcframework.util;

import java.util.Calendar;
import java.util.Date;

public class GCDateUtils {

    private GCDateUtils() {}

    /**
     * @return the date that many calendar days later (earlier for a negative number).
     */
    public static Date dateByAddingDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
