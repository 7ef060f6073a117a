package notifications;

/** Called before the reminder channel is built; the channel needs nothing prepared. */
public final class NotificationSetup {

    public static void prepare() {
    }
}
