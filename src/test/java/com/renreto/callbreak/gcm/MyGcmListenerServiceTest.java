package com.renreto.callbreak.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyGcmListenerServiceTest {

    @Test
    public void dataMessageBecomesANotification() {
        MyGcmListenerService service = Robolectric.setupService(MyGcmListenerService.class);
        Bundle message = new Bundle();
        message.putString("google.c.sender.id", "1234");
        message.putString("title", "Call Break");
        message.putString("message", "A table is waiting");
        service.onMessageReceived(new RemoteMessage(message));

        List<Notification> shown = shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("A table is waiting", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
