/*
 * Schedules, cancels and posts a daily reminder notification. setReminder first calls
 * cancelReminder, then enables the given broadcast receiver component and registers an inexact
 * daily RTC_WAKEUP alarm whose PendingIntent targets that receiver. cancelReminder disables the
 * component and cancels the alarm built from the same class and request code. showNotification
 * works on its own: it posts a notification that opens the given activity on top of its declared
 * parent stack. All three methods share DAILY_REMINDER_REQUEST_CODE, both as the PendingIntent
 * request code and as the notification id.
 */
package com.renreto.callbreak.alarm;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.renreto.callbreak.R;

import java.util.Calendar;

public class NotificationScheduler {

    public static final String TAG = "NotificationScheduler";
    /**
     * Used as the request code for every PendingIntent here and as the id passed to notify, so a
     * new reminder notification replaces the previous one instead of stacking.
     */
    public final static int DAILY_REMINDER_REQUEST_CODE = 100;

    public static void cancelReminder(Context context,Class<?> cls)
    {
        // Disable a receiver
        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();

        // Disabling the receiver component stops it from getting broadcasts until setReminder
        // enables it again; DONT_KILL_APP keeps the running process alive.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        Intent intent1 = new Intent(context, cls);
        // Rebuilt from the same class and request code so it can match the PendingIntent handed to
        // AlarmManager in setReminder; after the alarm is cancelled, the PendingIntent itself is
        // cancelled too.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /***
     * Sets a notification to remind the user daily at the given time of day.
     */

    public static void setReminder(Context context, Class<?> cls, String action,int hourOfDay,int minute,Bundle b) {
        // Two snapshots of now: calendar stays as the reference, while setcalendar is moved to the
        // requested hour and minute of the same day.
        Calendar calendar = Calendar.getInstance();
        Calendar setcalendar = Calendar.getInstance();
        setcalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        setcalendar.set(Calendar.MINUTE, minute);
        setcalendar.set(Calendar.SECOND, 0);

        // cancel already scheduled reminders
        cancelReminder(context,cls);

        // If the chosen time has already passed today, the first trigger moves to tomorrow: at
        // 10:00 with hourOfDay 8 and minute 30, setcalendar becomes 08:30 today, which is before
        // now, so it advances to 08:30 the next day.
        if(setcalendar.before(calendar))
            setcalendar.add(Calendar.DATE,1);

        // Enable a receiver

        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();

        // Re-enabled because cancelReminder just disabled it; without this the alarm broadcast
        // would not reach the receiver.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        Intent intent1 = new Intent(context, cls);
        // The optional bundle is nested whole under the single extra key "data"; the action is set
        // only when one is given.
        if(b!=null)
            intent1.putExtra("data",b);

        if(action!=null)
            intent1.setAction(action);

        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the extras of this
        // intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An inexact repeating alarm lets the system batch the trigger, so it may fire somewhat
        // after setcalendar and then repeats about every 24 hours.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, setcalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public static void showNotification(Context context,Class<?> cls,String title,String content, int iconRes){
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // TaskStackBuilder places the parent activities declared for cls beneath it, so pressing
        // back from the opened screen goes to its parent instead of leaving the app.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addParentStack(cls);
        taskStackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(DAILY_REMINDER_REQUEST_CODE, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The builder starts on a fixed channel id; on API 26 and up it is replaced below by the
        // id from resources, and that channel is created before notify.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "fcm_default_channel");

        // Auto-cancel removes the notification when it is tapped; the sound set on the builder
        // applies only below API 26, since channels own the sound from then on.
        mBuilder.setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setSmallIcon(iconRes).setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = context.getResources().getString(R.string.default_notification_channel_id);
            mBuilder.setChannelId(channelId);

            String channelName = context.getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(DAILY_REMINDER_REQUEST_CODE, mBuilder.build());
    }
}
