package unnamed;

import android.graphics.ImageDecoder;

/** Sets up the decoder once the header is read: software pixels, so the bitmap can be read back. */
public class DecoderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final SurfaceCallback owner;

    public DecoderListener(SurfaceCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
