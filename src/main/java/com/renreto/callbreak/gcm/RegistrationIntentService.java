/*
 * Obtains a Google Cloud Messaging token on the IntentService worker thread and reports it to a
 * push server over HTTP through sendTokenToServer. The token last accepted by the server is stored
 * in default SharedPreferences under "token", and it decides whether to send an add request, an
 * update request or nothing. After each attempt, a local broadcast signals that registration has
 * finished.
 */
package com.renreto.callbreak.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import com.renreto.callbreak.api.HttpConnector;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super(TAG);
    }

    public final void sendToken(String token) {
        System.out.println(token);

        sendTokenToServer(getApplicationContext(), token);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            // register blocks on the network, which onHandleIntent tolerates because it runs on a
            // worker thread rather than the main thread.
            String token = GoogleCloudMessaging.getInstance(this).register("YOUR_GCM_SENDER_ID");
            Log.i(TAG, "GCM Registration Token: " + token);
            sendToken(token);
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);

            sharedPreferences.edit().putBoolean("SENT_TOKEN_TO_SERVER", false).apply();
        }
        // Broadcast that registration has finished.
        Intent registrationComplete = new Intent("");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    public static void sendTokenToServer(final Context context, final String token) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A null value means no token has been stored yet, so the server gets an add command
        // instead of an update.
        String lastToken = sp.getString("token", null);

        final String postData;

        if (lastToken == null) {
            postData = "posttoken.php?cmd=add&pkg=" + context.getPackageName() + "&token=" + token;
        } else if (token.equals(lastToken)) {
            // don't send same token again
            return;
        } else {
            postData = "posttoken.php?cmd=update&pkg=" + context.getPackageName() + "&token=" + lastToken + "&newtoken=" + token;
        }
        final String url = System.getProperty("callbreak.push.server", "https://push-server.example/") + postData;

        // The request runs on its own thread so the caller returns at once; the stored token
        // changes only after the server replies.
        Thread task = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpConnector hf = new HttpConnector(url);
                String res = hf.fetchData();
                // A "Duplicate entry" reply counts as success, so the token is stored and the same
                // token is not sent again.
                if ("success".equals(res) || res.contains("Duplicate entry")) {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("token", token);
                    editor.commit();
                }
                System.out.println(res);
            }
        });
        task.start();
    }
}
