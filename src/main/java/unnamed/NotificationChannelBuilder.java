package unnamed;

import android.app.NotificationChannel;

/**
 * Builds the notification channel that notifications are posted on from Android 8.
 */
public class NotificationChannelBuilder {

    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return create(id, name, importance);
    }
}
