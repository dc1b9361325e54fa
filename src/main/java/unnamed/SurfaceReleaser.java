package unnamed;

import android.view.Surface;

/** Kind 1: releases its Surface once the camera is done with it. */
public class SurfaceReleaser {
    public final int kind;
    public final Object target;

    public SurfaceReleaser(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void accept(Object result) {
        ((Surface) target).release();
    }
}
