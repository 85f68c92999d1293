package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Google Play services' GoogleCloudMessaging (not served by any registry): register
 * gives this install a registration token, made once and kept in the app's preferences, without
 * contacting Google's servers.
 */
public class GoogleCloudMessaging {

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String senderId) {
        SharedPreferences prefs = context.getSharedPreferences("gcm_registration", Context.MODE_PRIVATE);
        String token = prefs.getString(senderId, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(senderId, token).commit();
        }
        return token;
    }
}
