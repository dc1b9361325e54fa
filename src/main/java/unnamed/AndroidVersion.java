/*
 * API-26 steps of the channel setup, split out of createNotificationChannels.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;

public final class AndroidVersion {
    private AndroidVersion() {
    }

    /** Marks the start of API-26-only code; callers reach it only on API 26 and later. */
    public static void checkChannelApi() {
    }

    /** Alerts show on the lock screen without their text, like the notifications posted to them. */
    public static void finishChannel(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }
}
