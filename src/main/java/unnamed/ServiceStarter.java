package unnamed;

import android.content.Context;
import android.content.Intent;

/** The foreground-service start path (API 26 and later). */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
