/*
 * Receives Firebase Cloud Messaging pushes, turns each one into a system notification or a WebView
 * ad dialog, and reports the device's registration token to a push server.
 * onMessageReceived(RemoteMessage) shows any notification payload through sendNotification and
 * passes a non-empty data map to onMessageReceived(String, Map). That method sends an "ads" key to
 * showAds as HTML, an "adsUrl" key to showAds as a URL, and anything else to showNotification.
 * showNotification creates the channel and then delegates to showBigImageNotification when an
 * "img" key is present. onNewToken calls pushGcmToken, which keeps the last token the server
 * accepted under the "token" key in the default shared preferences.
 */
package com.renreto.callbreak.gcm;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renreto.callbreak.AndroidLauncher;
import com.renreto.callbreak.R;
import com.renreto.callbreak.api.HttpConnector;

import java.util.Map;

public class MyGcmListenerService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Base URL for token requests, read from the system property callbreak.push.server, with a
     * default when it is unset; request paths are appended with no separator, so the value must
     * end in a slash.
     */
    private static final String GCM_SERVER = System.getProperty("callbreak.push.server", "http://push-server.example/");
    /**
     * Channel shared by every notification this class posts; createChannel registers it on Android
     * 8 and later.
     */
    public static final String CHANNEL_ID = "fcm_default_channel";

    private static int getNotificationIcon() {
        return R.drawable.noticon;
    }

    /**
     * Registers or replaces the device token on the push server. With no stored token it sends an
     * add; with a stored one it sends an update carrying both the old and the new token. The
     * stored value changes only after the server accepts the request, so after a failed request
     * the old token stays stored and the next call sends the same update again.
     */
    public static void pushGcmToken(final Context context, final String token) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String existingToken = sharedPref.getString("token", null);
        String actionCmd;
        if(existingToken == null) {
            //add operation
            actionCmd = "posttoken.php?cmd=add&pkg=" + context.getPackageName() + "&token=" + token;
        }
        else {
            //update Operation
            if (token.equals(existingToken)) {
                // The server already has this token, so no request is sent.
                return;
            }
            actionCmd = "posttoken.php?cmd=update&pkg=" + context.getPackageName() + "&token=" + existingToken +
                                "&newtoken=" + token;
        }
        // Example: with nothing stored and token abc, the URL is the base plus
        // posttoken.php?cmd=add&pkg=<package name>&token=abc.
        final String url = GCM_SERVER + actionCmd;
        // The request runs on a new thread, so this method returns before the server answers and
        // callers never learn the outcome.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpConnector conn = new HttpConnector(url);
                String response = conn.fetchData();
                // A duplicate-entry reply is handled like success, because either way the server
                // holds this token and it can be stored locally.
                if ("success".equals(response) || response.contains("Duplicate entry")) {
                    SharedPreferences sharedPref = PreferenceManager
                            .getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("token", token);
                    // commit writes synchronously, which is acceptable here because this code runs
                    // on the worker thread, not the UI thread.
                    editor.commit();
                }
                System.out.println(response);

            }
        });
        t.start();
    }


    /**
     * Create and show a simple notification containing the received
     * FCM message.
     *
     * @param messageTitle FCM message title received.
     * @param messageBody  FCM message body received.
     */
    private void sendNotification(String messageTitle, String messageBody) {
        // A tap opens AndroidLauncher; CLEAR_TOP reuses a running instance by closing the
        // activities above it.
        Intent intent = new Intent(this, AndroidLauncher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int requestCode = 0;
        // IMMUTABLE is required for PendingIntents on Android 12 and later; ONE_SHOT lets the tap
        // intent fire only once.
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, flags);

        // The channel must exist before notify on Android 8 and later, or the system does not post
        // the notification.
        createChannel(this);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(getNotificationIcon())
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

        Notification mNotification = notificationBuilder.build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // mId allows you to update the notification later on.
        int mId = 0;
        // Because the ID is fixed, each notification-payload message replaces the previous one.
        // showNotification instead uses time-based IDs, so its notifications stack.
        notificationManager.notify(mId, mNotification);
    }

    /**
     * Shows an ad in a WebView inside an AlertDialog drawn over other apps. When isHtml is true,
     * ads is loaded as markup; when false, it is loaded as a URL. The work is posted to the main
     * looper because views must be built on the UI thread, and FCM delivers messages on a
     * background thread.
     */
    private void showAds(final String ads, final boolean isHtml) {
        System.out.println("showing ads : " + ads);
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {

            @Override
            public void run() {
                WebView v = new WebView(MyGcmListenerService.this);
                // The dialog is built before the WebViewClient is set so that the link handler
                // below can dismiss it.
                AlertDialog dialog = new AlertDialog.Builder(MyGcmListenerService.this).setView(v).create();
                v.getSettings().setJavaScriptEnabled(true);
                v.getSettings().setLoadWithOverviewMode(true);
                v.getSettings().setUseWideViewPort(true);
                v.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
                v.setWebViewClient(new WebViewClient() {

                    public void onPageFinished(WebView view, String url) {
                        Log.i(TAG, "Finished loading URL: " + url);
                    }

                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        Log.e(TAG, "Error: " + description);
                    }

                    // Any link containing details?id= opens in the store and closes the dialog.
                    // Other links are loaded into the same WebView. Returning true means WebView
                    // does not load the URL a second time on its own.
                    public boolean shouldOverrideUrlLoading(WebView views, String url) {
                        Log.i(TAG, "Processing webview url click...");
                        if (url.contains("details?id=")) {
                            int k = url.indexOf("details?id=");
                            url = url.substring(k);
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + url));
                                // NEW_TASK is needed because the activity is started from a
                                // service context, not from an activity.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                dialog.dismiss();
                            } catch (ActivityNotFoundException anfe) {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + url));
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                dialog.dismiss();
                            }
                        } else {
                            views.loadUrl(url);
                        }
                        return true;
                    }
                });
                if (!isHtml)
                    v.loadUrl(ads);
                else {
                    v.loadDataWithBaseURL(null, ads, "text/html", "utf-8", null);
                }
                v.setLayoutParams(new LinearLayout.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT));

                // The overlay window type lets a dialog created from a service appear over other
                // apps. The dialog is shown only when the draw-over-apps permission is granted;
                // without it, nothing is displayed.
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                if (Settings.canDrawOverlays(MyGcmListenerService.this))
                    dialog.show();

            }
        });
    }

    /**
     * Downloads the "img" URL into a bitmap with Glide and posts a big-picture notification. get()
     * blocks until the load completes, so this must not run on the main thread; onMessageReceived
     * calls it on the messaging thread. Any failure is logged, and no notification of any kind is
     * shown.
     */
    private static void showBigImageNotification(Context context, Map<String, String> data) {
        String imageUrl = data.get("img");
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .submit()
                    .get();
            if (bitmap != null) {
                int icon = getNotificationIcon(); // <-- your app's icon

                Intent intent = new Intent();
                // With a "redirect" key, a tap opens that URI with ACTION_VIEW; otherwise the tap
                // brings the launcher activity to the front.
                if (data.containsKey("redirect")) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(data.get("redirect")));
                } else {
                    intent.setClass(context, AndroidLauncher.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                }
                // A time-based ID keeps each notification separate. The cast keeps only the low 32
                // bits of the millisecond clock. The same clock supplies the request code, so
                // PendingIntents with different redirects do not replace one another.
                int id = (int) System.currentTimeMillis();
                int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT;
                PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, flags);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(bitmap);

                // The summary under the picture uses "desc" when present and falls back to
                // "message".
                if (data.containsKey("desc")) {
                    bigPictureStyle.setSummaryText(data.get("desc"));
                } else {
                    bigPictureStyle.setSummaryText(data.get("message"));
                }
                mBuilder.setStyle(bigPictureStyle);
                String title = data.get("title");
                String msg = data.get("message");
                String ads = data.get("google.c.a.c_l");
                // The title and ticker both come from google.c.a.c_l when present, then from
                // "title", then from the app name.
                Notification notification = mBuilder.setSmallIcon(icon)
                        .setTicker(ads != null ? ads : title != null ? title : context.getString(R.string.app_name))
                        .setWhen(0).setAutoCancel(true)
                        .setContentTitle(ads != null ? ads : title != null ? title : context.getString(R.string.app_name))
                        .setContentIntent(contentIntent)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setContentText(msg).build();
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(id, notification);
            }
        } catch (Exception e) {
            // A single catch handles interruption, download failure and any error while building
            // the notification.
            Log.e(TAG, "Unable to show the image notification: " + imageUrl, e);
        }

    }

    /**
     * Creates the app's notification channel, which Android 8 and later need before a notification
     * on it is shown.
     */
    private static void createChannel(Context context) {
        // Re-creating an existing channel ID does not add a second channel, so callers can run
        // this before every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "FCM Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Posts a notification built from a data map. An "img" key sends it to the big-picture
     * variant; otherwise it builds an expandable text notification from "redirect", "title",
     * "message" and google.c.a.c_l, using the same fallbacks as the image path.
     */
    public static void showNotification(Context context, Map<String, String> data) {
        // The channel is created here because showBigImageNotification does not create it on its
        // own.
        createChannel(context);
        if (data.containsKey("img")) {
            showBigImageNotification(context, data);
            return;
        }
        int icon = getNotificationIcon(); // <-- your app's icon

        Intent intent = new Intent();
        if (data.containsKey("redirect")) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(data.get("redirect")));
        } else {
            intent.setClass(context, AndroidLauncher.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        }
        // The clock supplies both the ID and the request code, so each data message gets its own
        // notification and its own tap intent.
        int id = (int) System.currentTimeMillis();
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT;
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, flags);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);

        String title = data.get("title");
        String msg = data.get("message");
        String ads = data.get("google.c.a.c_l");

        // BigTextStyle lets a long message expand beyond the single line that setContentText
        // shows.
        Notification notification = mBuilder.setSmallIcon(icon)
                .setTicker(ads != null ? ads : title != null ? title : context.getString(R.string.app_name))
                .setWhen(0).setAutoCancel(true)
                .setContentTitle(ads != null ? ads : title != null ? title : context.getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentIntent(contentIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentText(msg).build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);

    }

    /**
     * Called when message is received.
     *
     * @param message Remote Message
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);
        Log.d(TAG, "From: " + message.getFrom());

        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + message.getNotification().getBody());
            // The notification payload is shown with a fixed ID, so a newer payload replaces the
            // older one.
            sendNotification(message.getNotification().getTitle(), message.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (message.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + message.getData());
            // This check runs independently of the one above, so a message carrying both payloads
            // produces a notification and also goes through data routing.
            onMessageReceived(message.getSenderId(), message.getData());
        }

    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // FCM calls onNewToken when it issues or rotates the token, and the server copy is updated
        // right away.
        pushGcmToken(this, token);
    }

    /**
     * Routes a data payload. "ads" takes precedence over "adsUrl", and a notification is posted
     * only when neither key is present.
     */
    public void onMessageReceived(String from, Map<String, String> data) {
        Log.d(TAG, "Message: " + data.get("message"));

        if (from.startsWith("/topics/")) {
            // message received from some topic.
        } else {
            // normal downstream message.
        }

        if (data.containsKey("ads")) {
            showAds(data.get("ads"), true);
        } else if (data.containsKey("adsUrl")) {
            showAds(data.get("adsUrl"), false);
        } else {
            showNotification(this, data);
        }
    }

}
