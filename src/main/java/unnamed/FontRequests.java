/*
 * Queries the content providers that answer the emoji-font load intent. The first one installed as
 * a system app becomes a font request for its authority and package, paired with a loader for that
 * request.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.provider.FontRequest;

/** Finds the device's emoji font provider. */
public final class FontRequests {
    public static FontProviderEntry find(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo resolved : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            ProviderInfo provider = resolved.providerInfo;
            // Only a system provider is trusted without a certificate check.
            if (provider != null && provider.applicationInfo != null && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new FontProviderEntry(new FontMetadataLoader(context,
                        new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font")));
            }
        }
        // Reached when no resolved provider has the system flag, which includes a query that finds
        // no providers at all.
        return null;
    }
}
