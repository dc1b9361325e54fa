/*
 * The duty service: a foreground service that marks the responder on duty, shows its ongoing
 * notification on the status channel and, while sharing, keeps the latest location fix in
 * ReliabilityChecker.lastLocation. Stopping it clears the duty flags and the fix.
 */
package com.resqph.resq_responder;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

import unnamed.AlertChannels;
import unnamed.ReliabilityChecker;

public class ResponderDutyService extends Service implements LocationListener {
    private LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the "share" extra, starts duty without location sharing.
        boolean share = intent != null && intent.getBooleanExtra("share", false);
        ReliabilityChecker.createNotificationChannels(this);
        Notification notification = new Notification.Builder(this, AlertChannels.STATUS_CHANNEL)
                .setSmallIcon(R.drawable.ic_stat_resq)
                .setContentTitle("Aid Dispatch")
                .setContentText(share ? "On duty, sharing your location" : "On duty")
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                        PendingIntent.FLAG_IMMUTABLE))
                .setOngoing(true)
                .build();
        // Every start posts under id 1, so a later start with a different share flag replaces the
        // text of the one ongoing notification.
        startForeground(1, notification);
        ReliabilityChecker.isOnDuty = true;
        ReliabilityChecker.isSharing = share;
        // A repeated start first drops any earlier registration, so switching from sharing to not
        // sharing ends updates and no second listener piles up.
        stopUpdates();
        if (share) {
            // Fine location allows GPS fixes; with coarse location only, the network gives them.
            String provider = checkSelfPermission("android.permission.ACCESS_FINE_LOCATION")
                    == PackageManager.PERMISSION_GRANTED ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            locationManager = getSystemService(LocationManager.class);
            // Asks for fixes at least 10 seconds apart with no minimum distance, delivered on the
            // main looper.
            locationManager.requestLocationUpdates(provider, 10000L, 0f, this, Looper.getMainLooper());
        }
        // If the process is killed, the system does not restart this service.
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the latest fix is kept; each update overwrites the last.
        ReliabilityChecker.lastLocation = location;
    }

    /**
     * Calling it again does nothing, since the manager field is cleared after removal.
     */
    private void stopUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
    }

    @Override
    public void onDestroy() {
        // Undoes all that onStartCommand set, so once the service is gone ReliabilityChecker reads
        // off duty, not sharing, and no fix.
        stopUpdates();
        ReliabilityChecker.isOnDuty = false;
        ReliabilityChecker.isSharing = false;
        ReliabilityChecker.lastLocation = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
