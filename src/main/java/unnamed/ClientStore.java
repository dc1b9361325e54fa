package unnamed;

import android.content.Context;

/** Store bound to the app context and to the cache that owns it. */
public final class ClientStore {
    public final Context context;
    public final ChannelCache cache;

    public ClientStore(Context context, ChannelCache cache) {
        this.context = context;
        this.cache = cache;
    }
}
