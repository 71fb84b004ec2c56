package image

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes a photo file at a size a phone can hold: the image is subsampled by powers of two until
 * its longer side is at most MAX_SIDE pixels. Null when the file is not an image.
 */
object BitmapDecoder {
    private const val MAX_SIDE = 2048

    fun decode(path: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sampleSize = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2
        }
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
    }
}
