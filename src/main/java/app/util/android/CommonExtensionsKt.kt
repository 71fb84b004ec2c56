/*
 * Small Android helpers for converting dp to pixels, rendering a drawable resource into a bitmap,
 * and null-tolerant checks on strings and collections.
 */
package app.util.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.TypedValue
import androidx.core.content.ContextCompat

// Dp
fun Number.dpToPx(context: Context): Int {
    // toInt truncates instead of rounding. For example, 1.5 dp at density 2.625 gives 3.9375,
    // which becomes 3 px.
    val displayMetrics = context.resources.displayMetrics
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), displayMetrics
    ).toInt()
}

// Drawable to Bitmap
fun drawableToBitmap(context: Context, resId: Int): Bitmap? {
    // Returns null when the resource yields no drawable. Otherwise the bitmap takes the drawable's
    // intrinsic size, and the bounds are set to fill it before drawing.
    val drawable = ContextCompat.getDrawable(context, resId) ?: return null
    val width = drawable.intrinsicWidth
    val height = drawable.intrinsicHeight
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

// Is not blank
fun String?.isNotBlankString(): Boolean {
    return !this.isNullOrBlank()
}

// Is not empty
fun String?.isNotEmptyString(): Boolean {
    // Null or "" gives false, while " " gives true, unlike isNotBlankString.
    return this?.isNotEmpty() == true
}

fun <T> Collection<T>?.isNotEmptyCollection(): Boolean {
    return this?.isNotEmpty() == true
}
