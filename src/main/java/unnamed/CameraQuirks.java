/*
 * Checks the device again on each call and returns a QuirkList holding SmallDisplaySizeQuirk when
 * its load check passes, otherwise an empty one.
 */
package unnamed;

import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk;

import java.util.ArrayList;
import java.util.List;

public final class CameraQuirks {
    private CameraQuirks() {
    }

    // Loads the quirks that apply to this device now.
    public static QuirkList get() {
        List<Object> quirks = new ArrayList<>();
        if (SmallDisplaySizeQuirk.load()) {
            quirks.add(new SmallDisplaySizeQuirk());
        }
        return new QuirkList(quirks);
    }
}
