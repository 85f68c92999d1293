package unnamed;

/**
 * Called before a notification channel is built. Channels need nothing set up first on the API
 * levels the app runs on, so this does nothing.
 */
public class NotificationChannelInitializer {

    public static void initialize() {
    }
}
