/*
 * Stand-in for ML Kit's MlKitComponentDiscoveryService: the manifest service whose meta-data names
 * component registrars. It binds nothing.
 */
package com.google.mlkit.common.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MlKitComponentDiscoveryService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
