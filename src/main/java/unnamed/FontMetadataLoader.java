/*
 * Fetches a font through the platform fonts contract and reports its raw bytes, wrapped in a
 * ByteBuffer, to the load callback. The whole fetch is built as one runnable. It runs on the
 * executor read under the lock, or inline on the calling thread when no executor is set. Any
 * failure while fetching or reading goes to onFailed and returns before onLoaded is reached.
 */
package unnamed;

import android.content.Context;
import android.provider.FontRequest;
import android.provider.FontsContract;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/** Fetches the requested font from its provider, on {@code executor} when one is set; the metadata is the font's bytes. */
public final class FontMetadataLoader implements MetadataLoader {
    public final Object lock = new Object();
    public Executor executor;
    public final Context context;
    public final FontRequest request;

    public FontMetadataLoader(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public void load(LoadCallback callback) {
        Runnable fetch = () -> {
            byte[] font;
            try {
                FontsContract.FontFamilyResult result = FontsContract.fetchFonts(this.context, null, this.request);
                FontsContract.FontInfo[] fonts = result.getFonts();
                // Only the first returned font is used: a status other than OK, an empty font list
                // or a non-zero result code on that first font fails the load.
                if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK || fonts.length == 0 || fonts[0].getResultCode() != 0) {
                    throw new RuntimeException("No emoji font from the provider (status " + result.getStatusCode() + ").");
                }
                try (InputStream in = this.context.getContentResolver().openInputStream(fonts[0].getUri())) {
                    font = in.readAllBytes();
                }
            } catch (Throwable t) {
                callback.onFailed(t);
                return;
            }
            callback.onLoaded(ByteBuffer.wrap(font));
        };
        Executor runOn;
        synchronized (this.lock) {
            runOn = this.executor;
        }
        if (runOn == null) {
            fetch.run();
        } else {
            runOn.execute(fetch);
        }
    }
}
