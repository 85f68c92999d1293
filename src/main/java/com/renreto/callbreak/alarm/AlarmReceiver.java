/*
 * Shows a reminder notification when its alarm fires and at once schedules the next one, so each
 * delivery keeps the chain going. scheduleNotification records the given time in LocalData and
 * then sets a reminder at the hour and minute LocalData returns. The reminder carries a random
 * message, with the app name as its title.
 */
package com.renreto.callbreak.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renreto.callbreak.AndroidLauncher;
import com.renreto.callbreak.R;

import java.util.Date;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

    String TAG = "AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: ");
        // Title and message are read from the bundle extra named data.
        NotificationScheduler.showNotification(context, AndroidLauncher.class,
                intent.getBundleExtra("data").getString("title"),
                intent.getBundleExtra("data").getString("msg"),
                R.drawable.noticon);
        scheduleNotification(context,new Date());
    }

    private static int getRandomNumber(int Min, int Max) {
        if (Min == Max) {
            return Min;
        } else if (Min > Max) {
            throw new IllegalArgumentException("max must be greater than min");
        }

        // Both ends are inclusive: Min 0 and Max 4 give nextInt(5) plus 0, so 0 to 4. An empty
        // messages array gives Max -1, which throws.
        return new Random().nextInt((Max - Min) + 1) + Min;
    }

    public static void scheduleNotification(Context context, Date latest) {
        LocalData localData = new LocalData(context);
        localData.updateTime(latest);
        Bundle bundle = new Bundle();
        bundle.putString("msg",LocalData.messages[getRandomNumber(0,LocalData.messages.length-1)]);
        bundle.putString("title",context.getString(R.string.app_name));
        NotificationScheduler.setReminder(context,AlarmReceiver.class, null, localData.get_hour(),localData.get_min(),bundle);
    }

}
