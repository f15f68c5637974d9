/*
 * Prepares a share picture in steps: copy makes an immutable copy, toThumbnail shrinks it, and
 * toByteArray encodes it as JPEG under the size cap. Each step can free its input, so a caller
 * chaining them passes true only for bitmaps it no longer needs.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Pictures for a WeChat share: a thumbnail and its bytes, which WeChat takes up to 32 KB.
 * Where a method takes "recycle", true frees the given bitmap once it has been used.
 */
public class BitmapUtils {
    private static final int THUMB_SIZE = 150;
    private static final int MAX_THUMB_BYTES = 32 * 1024;

    public static Bitmap copy(Bitmap bitmap, boolean recycle) {
        // Keeps the source's pixel format, and uses ARGB_8888 when getConfig returns null; false
        // makes the copy immutable.
        Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
        if (recycle) {
            bitmap.recycle();
        }
        return copy;
    }

    /** Scales the bitmap so that its longer side is at most 150 px. */
    public static Bitmap toThumbnail(Bitmap bitmap, boolean recycle) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Never enlarges: 600×300 gives scale 150/600 = 0.25 and a 150×75 thumbnail, while 100×80
        // keeps scale 1.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(width, height));
        // Math.max(1, …) keeps a very thin picture from rounding to a side of zero, which
        // createScaledBitmap rejects.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
        // createScaledBitmap can return the source itself when no scaling is needed, and recycling
        // it then would free the result too.
        if (recycle && thumb != bitmap) {
            bitmap.recycle();
        }
        return thumb;
    }

    /** JPEG bytes of the bitmap, the quality lowered until they fit in 32 KB. */
    public static byte[] toByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Lowers the quality in steps of 10 from 100 and stops at 10 even if the bytes are still
        // too many, so the result can stay above 32 KB after at most nine retries.
        while (out.size() > MAX_THUMB_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
