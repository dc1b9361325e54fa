/*
 * Stand-in for CameraX's SmallDisplaySizeQuirk (camera2 quirk package): the quirk of devices whose
 * display is smaller than VGA; load() tells whether it applies here.
 */
package androidx.camera.camera2.compat.quirk;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class SmallDisplaySizeQuirk {
    public static boolean load() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels) < 640 || Math.min(metrics.widthPixels, metrics.heightPixels) < 480;
    }
}
