/*
 * Static helpers that create the reminder channel and then set its options one by one. A caller
 * creates the channel, applies the configure methods it wants, and must do this before registering
 * the channel with NotificationManager, because Android ignores most later changes an app makes to
 * a channel.
 */
package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;

/** Builds the daily reminder's notification channel, id "10001" (the id AlarmReceiver posts to). */
public final class NotificationHelper {

    public static NotificationChannel createChannel(String name) {
        // IMPORTANCE_HIGH lets the reminder make a sound and show as a heads-up notification.
        return new NotificationChannel("10001", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void configureLights(NotificationChannel channel) {
        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
    }

    public static void configureVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void configureBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static void configureSound(NotificationChannel channel) {
        // The sound is the device's default notification tone.
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
    }
}
