/*
 * The app's notification channels: the status channel of the duty service's ongoing notification
 * and the "responder-alerts" channel of new dispatch requests and office messages (API 26+).
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public final class AlertChannels {
    /** The channel of the duty service's ongoing notification. */
    public static final String STATUS_CHANNEL = "responder-status";

    private AlertChannels() {
    }

    public static NotificationChannel createStatusChannel() {
        return new NotificationChannel(STATUS_CHANNEL, "Duty status", NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createAlertChannel() {
        return new NotificationChannel("responder-alerts", "Response requests", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void prepareChannel(NotificationChannel channel) {
        channel.setDescription("New response requests and messages from your Barangay");
    }

    public static void configureChannel(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static Notification.Builder newBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
