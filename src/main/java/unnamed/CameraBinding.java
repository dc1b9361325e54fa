/*
 * Immutable group of camera settings, the active camera handle and its profile data. Each field is
 * assigned once, and the constructor does not reject null.
 */
package unnamed;

public final class CameraBinding {
   public final CameraSettings config;
   public final CameraHandle activeCamera;
   public final CameraProfileData profile;

   public CameraBinding(CameraSettings config, CameraHandle activeCamera, CameraProfileData profile) {
      this.config = config;
      this.activeCamera = activeCamera;
      this.profile = profile;
   }
}
