/*
 * Value event carrying the camera handle to close. Equality, hash code and text form all depend
 * only on that handle.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RequestCloseEvent extends RecordBase {
   public final CameraHandle activeCamera;

   public RequestCloseEvent(CameraHandle activeCamera) {
      super();
      // getClass() rejects a null handle with NullPointerException, which is what lets hashCode
      // call activeCamera.hashCode() without a null check.
      activeCamera.getClass();
      this.activeCamera = activeCamera;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RequestCloseEvent)) {
         return false;
      } else {
         RequestCloseEvent event = (RequestCloseEvent) other;
         return Intrinsics.areEqual(this.activeCamera, event.activeCamera);
      }
   }

   @Override
   public final int hashCode() {
      return this.activeCamera.hashCode();
   }

   @Override
   public final String toString() {
      return "RequestClose(activeCamera=" + this.activeCamera + ")";
   }
}
