/*
 * Stands in for Flutter's io.flutter.view.TextureRegistry (the Flutter engine is the host, not rebuilt):
 * a texture producer whose Surface is a real android.view.Surface over a SurfaceTexture.
 */
package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import unnamed.SurfaceCallback;

public interface TextureRegistry {
    class SurfaceProducer {
        private final SurfaceTexture texture = new SurfaceTexture(0);
        private Surface surface;
        public SurfaceCallback callback;
        public int width;
        public int height;

        public void setCallback(SurfaceCallback callback) {
            this.callback = callback;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
            texture.setDefaultBufferSize(width, height);
        }

        public Surface getSurface() {
            if (surface == null) {
                surface = new Surface(texture);
            }
            return surface;
        }
    }
}
