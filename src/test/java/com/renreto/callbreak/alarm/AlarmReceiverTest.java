/*
 * Runs AlarmReceiver.onReceive under Robolectric with a Bundle under the "data" extra. It checks
 * that the bundle's "msg" is shown as a notification under NotificationScheduler's request code.
 * It also checks that a repeating alarm is set for the next reminder.
 */
package com.renreto.callbreak.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void showsTheReminderAndSetsTheNextOne() {
        Application context = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("title", "Call Break");
        data.putString("msg", "Come back");
        new AlarmReceiver().onReceive(context, new Intent().putExtra("data", data));

        // The notification id must equal DAILY_REMINDER_REQUEST_CODE, or this lookup finds
        // nothing.
        Notification shown = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(NotificationScheduler.DAILY_REMINDER_REQUEST_CODE);
        assertEquals("Come back", shown.extras.getString(Notification.EXTRA_TEXT));
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // An interval of INTERVAL_DAY shows the next reminder repeats daily.
        assertEquals(AlarmManager.INTERVAL_DAY, next.getIntervalMs());
        Intent reminder = shadowOf(next.operation).getSavedIntent();
        // The next message is picked from LocalData.messages and may differ from the one just
        // shown, so only membership is checked.
        assertTrue(Arrays.asList(LocalData.messages).contains(reminder.getBundleExtra("data").getString("msg")));
    }
}
