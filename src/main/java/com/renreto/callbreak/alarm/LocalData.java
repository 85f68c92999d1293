/*
 * Keeps the daily reminder's time of day in a private preferences file and holds the texts a
 * reminder can show. updateTime stores only the hour and minute of a date. The getters read them
 * back and fall back to 20:00 until a time has been stored.
 */
package com.renreto.callbreak.alarm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

/**
 * Keeps the hour and minute of the daily reminder in shared preferences, and the reminder texts.
 */
public class LocalData {

    private static final String APP_SHARED_PREFS = "RemindMePref";
    private static final String reminderHour = "hour";
    private static final String reminderMin = "min";

    /**
     * Public and mutable, so every caller shares and can change the same array.
     */
    public static String[] messages = {
            "Your table is waiting. Come back for a round of Call Break!",
            "Feeling lucky? Bid high and break some calls today.",
            "Spades are trumps and your seat is free. Play a quick game!",
            "Your daily bonus may be waiting. Open Call Break and collect it."
    };

    private final SharedPreferences appSharedPrefs;

    public LocalData(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public void updateTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Hour and minute are taken in the default time zone: a date at 7:45 PM local time stores
        // 19 and 45.
        calendar.setTime(date);
        appSharedPrefs.edit()
                .putInt(reminderHour, calendar.get(Calendar.HOUR_OF_DAY))
                .putInt(reminderMin, calendar.get(Calendar.MINUTE))
                .apply();
    }

    public int get_hour() {
        return appSharedPrefs.getInt(reminderHour, 20);
    }

    public int get_min() {
        return appSharedPrefs.getInt(reminderMin, 0);
    }
}
