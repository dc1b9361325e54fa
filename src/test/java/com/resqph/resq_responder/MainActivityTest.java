/*
 * Robolectric tests of MainActivity's channel methods, driven through Channel.call. They cover
 * launch counting and the integration-build identity, view intents for download and navigation,
 * and runtime permission requests. They also cover the duty service with its notification and
 * location fixes, and the unknown-method error. Permissions are granted on the shadow application,
 * so activities started after a grant see it.
 */
package com.resqph.resq_responder;

import static com.resqph.resq_responder.Channel.call;
import static com.resqph.resq_responder.Channel.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ReliabilityChecker;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Permission names, listed in the order the activity requests them.
     */
    private static final String NOTIFY = "android.permission.POST_NOTIFICATIONS";
    private static final String FINE = "android.permission.ACCESS_FINE_LOCATION";
    private static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";

    /** The same app built as ".integration". */
    public static class IntegrationBuild extends MainActivity {
        @Override
        public String getPackageName() {
            return "com.resqph.resq_responder.integration";
        }
    }

    @Test
    public void startServesTheChannelAndAnswersIntegrationIdentity() throws Exception {
        // launchCount is static and survives earlier tests, so the check compares against its
        // value just before this launch.
        int launches = MainActivity.launchCount;
        MainActivity activity = start();
        assertEquals(launches + 1, MainActivity.launchCount);
        assertEquals(false, call(activity, "integrationIdentity"));
    }

    @Test
    public void reliabilityCheckRunsOnlyOnIntegrationBuilds() throws Exception {
        // On the normal package, reliabilityCheck answers notImplemented rather than an error.
        assertEquals("notImplemented", call(start(), "reliabilityCheck"));
        MainActivity integration = Robolectric.buildActivity(IntegrationBuild.class).setup().get();
        assertEquals(true, call(integration, "integrationIdentity"));
        assertEquals(true, call(integration, "reliabilityCheck"));
    }

    @Test
    public void downloadAndNavigateOpenViewIntents() throws Exception {
        MainActivity activity = start();
        // download answers null and starts a view intent for its page.
        assertNull(call(activity, "download"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.app-download.example/responder.php", opened.getDataString());
        // The coordinates go into the directions link as given, 14.5 and 121.0, with driving as
        // the travel mode.
        assertNull(call(activity, "navigate", "latitude", 14.5, "longitude", 121.0));
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=14.5,121.0&travelmode=driving",
                shadowOf(activity).getNextStartedActivity().getDataString());
        String mapError = "error MAP: No navigation app available.";
        // Three cases all end in the same MAP error: a latitude beyond 90, a non-number, and a
        // missing latitude. The final null check proves none of them started an activity.
        assertEquals(mapError, call(activity, "navigate", "latitude", 91.0, "longitude", 0.0));
        assertEquals(mapError, call(activity, "navigate", "latitude", "north", "longitude", 0.0));
        assertEquals(mapError, call(activity, "navigate", "longitude", 0.0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void permissionsRequestsOnlyTheMissingOnes() throws Exception {
        MainActivity activity = start();
        assertNull(call(activity, "permissions", "location", true));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request asks for notifications first, then fine and coarse location, under request
        // code 922.
        assertEquals(922, request.requestCode);
        assertEquals(List.of(NOTIFY, FINE, COARSE), List.of(request.requestedPermissions));
        // Once all three permissions are granted, a freshly started activity asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NOTIFY, FINE, COARSE);
        MainActivity granted = start();
        assertNull(call(granted, "permissions", "location", true));
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void dutyNeedsPermissionsThenRunsTheServiceThatKeepsFixesUntilStopped() throws Exception {
        MainActivity activity = start();
        Application app = RuntimeEnvironment.getApplication();
        // Notifications are checked before location, so with neither granted the notification
        // error comes first.
        assertEquals("error DUTY: Allow notifications first, then start duty.", call(activity, "duty", "on", true));
        shadowOf(app).grantPermissions(NOTIFY);
        assertEquals("error DUTY: Allow location first, then start duty.",
                call(activity, "duty", "on", true, "share", true));
        // Coarse location alone is enough to start duty with sharing.
        shadowOf(app).grantPermissions(COARSE);
        assertNull(call(activity, "duty", "on", true, "share", true));
        // The service is built from the started intent and given a start command by hand, because
        // Robolectric only records started services and does not run them.
        ServiceController<ResponderDutyService> duty = Robolectric.buildService(ResponderDutyService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(ReliabilityChecker.isOnDuty && ReliabilityChecker.isSharing);
        Notification status = shadowOf(duty.get()).getLastForegroundNotification();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(status.getChannelId()));
        // The status notification has a registered channel of its own, separate from the alerts
        // channel.
        assertNotEquals("responder-alerts", status.getChannelId());
        assertEquals(R.drawable.ic_stat_resq, status.getSmallIcon().getResId());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(14.6);
        // A network fix fed through the shadow location manager reaches lastLocation once the main
        // looper idles.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14.6, ReliabilityChecker.lastLocation.getLatitude(), 0);

        // Turning duty off stops the service. Destroying it then clears the duty and sharing flags
        // and the last fix.
        assertNull(call(activity, "duty", "on", false));
        assertEquals(ResponderDutyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        duty.destroy();
        assertFalse(ReliabilityChecker.isOnDuty || ReliabilityChecker.isSharing);
        assertNull(ReliabilityChecker.lastLocation);
    }

    @Test
    public void unknownMethodIsReportedOnTheUiThread() throws Exception {
        // Besides the error text, call itself asserts that the reply came on the main looper.
        assertEquals("error RESPONDER: Unknown operation", call(start(), "bogus"));
    }
}
