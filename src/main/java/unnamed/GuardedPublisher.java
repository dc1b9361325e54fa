/*
 * Sends failure messages or values over a session's transport, but only while this publisher is
 * open and is still the one held in the session's AtomicReference slot. Otherwise the send is
 * silently dropped. The session's third slot holds the transport, the target name and the codec
 * used to build each message.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class GuardedPublisher {
   /**
    * Nothing in this class sets this flag, and once it is true both send methods do nothing.
    */
   public final AtomicBoolean closed;
   public final SlotHolder session;

   public GuardedPublisher(SlotHolder session) {
      this.session = session;
      this.closed = new AtomicBoolean(false);
   }

   public final void send(String code, String message) {
      if (!this.closed.get()) {
         SlotHolder session = this.session;
         // Only the currently active publisher may send.
         if (((AtomicReference) session.second).get() == this) {
            SlotHolder channel = (SlotHolder) session.third;
            ((Channel) channel.first).write((String) channel.second,
                  ((EnvelopeCodec) channel.third).encodeFailure(code, message, null));
         }
      }
   }

   public final void sendObject(Serializable value) {
      if (!this.closed.get()) {
         SlotHolder session = this.session;
         if (((AtomicReference) session.second).get() == this) {
            SlotHolder channel = (SlotHolder) session.third;
            ((Channel) channel.first).write((String) channel.second,
                  ((EnvelopeCodec) channel.third).encodeValue(value));
         }
      }
   }
}
