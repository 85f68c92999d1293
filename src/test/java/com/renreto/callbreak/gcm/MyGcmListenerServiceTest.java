package com.renreto.callbreak.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.google.firebase.messaging.RemoteMessage;
import com.renreto.callbreak.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyGcmListenerServiceTest {

    /**
     * LocalServer.start returns at once if the server property is already set, so one server
     * serves every test in the run.
     */
    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    /** A push message from the sender, with the given keys and values. */
    private static RemoteMessage message(String... keysAndValues) {
        // The sender id key marks the bundle as a message from a sender; the varargs are key then
        // value pairs, and an odd count throws at keysAndValues[i + 1].
        Bundle data = new Bundle();
        data.putString("google.c.sender.id", "1234");
        for (int i = 0; i < keysAndValues.length; i += 2) data.putString(keysAndValues[i], keysAndValues[i + 1]);
        return new RemoteMessage(data);
    }

    @Test
    public void dataMessageBecomesANotification() {
        // setupService creates the service and runs its onCreate.
        MyGcmListenerService service = Robolectric.setupService(MyGcmListenerService.class);
        service.onMessageReceived(message("title", "Call Break", "message", "A table is waiting"));

        NotificationManager manager = service.getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification: one message must not post two.
        assertEquals(1, shown.size());
        assertEquals("A table is waiting", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MyGcmListenerService.CHANNEL_ID, shown.get(0).getChannelId());
        // The service must have created the channel before posting on it.
        assertNotNull(manager.getNotificationChannel(MyGcmListenerService.CHANNEL_ID));
    }

    @Test
    public void imageMessageBecomesANotificationOnTheChannel() throws Exception {
        final MyGcmListenerService service = Robolectric.setupService(MyGcmListenerService.class);
        final RemoteMessage message = message("message", "A new card back",
                "img", "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        Thread receiver = new Thread(() -> service.onMessageReceived(message));
        receiver.start(); // the image is fetched off the main thread, as Firebase delivers messages
        // The test polls up to 400 times at 25 ms, about 10 s, and idles the main looper each time
        // so work the receiver posts to the main thread can run; the loop ends as soon as the
        // thread finishes.
        for (int i = 0; i < 400 && receiver.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        List<Notification> shown = shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications();
        // One notification must come out of the image path too.
        assertEquals(1, shown.size());
        assertEquals(MyGcmListenerService.CHANNEL_ID, shown.get(0).getChannelId());
    }

    @Test
    public void adsMessageShowsOverOtherAppsOnceAllowed() throws Exception {
        MyGcmListenerService service = Robolectric.setupService(MyGcmListenerService.class);
        // The manifest must request SYSTEM_ALERT_WINDOW, or the overlay could never be allowed on
        // a device.
        assertTrue(Arrays.asList(service.getPackageManager().getPackageInfo(service.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.SYSTEM_ALERT_WINDOW));
        // The overlay permission is granted through the shadow before the message arrives.
        ShadowSettings.setCanDrawOverlays(true);
        service.onMessageReceived(message("ads", "<p>Call Break</p>"));
        // Idling runs the dialog work posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The dialog must use the overlay window type, since it shows from a service over other
        // apps.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ad.getWindow().getAttributes().type);
    }

    /** The push server keeps the token; only then is it stored as sent. */
    private static String sentToken() throws InterruptedException {
        // The method polls the default shared preferences up to 200 times at 25 ms, about 5 s, for
        // "token", and returns null if it never appears.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200 && prefs.getString("token", null) == null; i++) Thread.sleep(25);
        return prefs.getString("token", null);
    }

    @Test
    public void newTokenIsSentToThePushServer() throws Exception {
        // onNewToken is called directly; the send to the push server runs elsewhere, so sentToken
        // waits for it.
        Robolectric.setupService(MyGcmListenerService.class).onNewToken("token-1");
        assertEquals("token-1", sentToken());
    }

    @Test
    public void registrationSendsTheDeviceToken() throws Exception {
        // onHandleIntent runs on the test thread on a service built and created by Robolectric.
        Robolectric.buildIntentService(RegistrationIntentService.class).create().get().onHandleIntent(new Intent());
        String token = sentToken();
        assertNotNull(token);
        // Registration also keeps the same token under "YOUR_GCM_SENDER_ID" in the
        // "gcm_registration" preferences.
        assertEquals(token, RuntimeEnvironment.getApplication().getSharedPreferences("gcm_registration", 0).getString("YOUR_GCM_SENDER_ID", null));
    }
}
