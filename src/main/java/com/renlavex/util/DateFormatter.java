package com.renlavex.util;

import java.text.DateFormat;
import java.util.Date;

public class DateFormatter
{
    /**
     * The current date and time as text.
     */
    public static String formatCurrentDate()
    {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date());
    }
}
