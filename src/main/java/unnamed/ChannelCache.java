/*
 * Holds an insertion-ordered map of entries with a separate lock object, and a ClientStore created
 * with this cache. version starts at -1.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;

public final class ChannelCache {
   public final LinkedHashMap entries = new LinkedHashMap();
   public final Object lock = new Object();
   public final ClientStore store;
   public volatile int version = -1;

   public ChannelCache(Context context) {
      context.getClass();
      this.store = new ClientStore(context, this);
   }
}
