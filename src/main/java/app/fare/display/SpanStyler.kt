package app.fare.display

import extensions.dpToPx
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import app.resource.ResourceHelper

/** Apply a bold style span to the first occurrence of [target]. */
fun SpannableString.boldSpan(target: String): SpannableString {
    // [target] must occur in the text. Otherwise start is -1 and setSpan rejects the range. An
    // empty target gives a zero-length span at 0.
    val start = indexOf(target)
    val end = start + target.length
    setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
    // Returns the same instance, so span calls can be chained.
    return this
}

/** Apply a bullet span to the first occurrence of [target]. */
fun SpannableString.bulletSpan(
    target: String,
    gapWidth: Int,
    @ColorInt color: Int? = null
): SpannableString {
    val start = indexOf(target)
    val end = start + target.length
    // Without a color, BulletSpan draws the bullet in the text color.
    val bullet = if (color != null) {
        BulletSpan(gapWidth, color)
    } else {
        BulletSpan(gapWidth)
    }
    setSpan(bullet, start, end, 0)
    return this
}

/** Apply a foreground color span to the first occurrence of [target], resolving the color through [context]. */
fun SpannableString.colorSpan(
    context: Context, @ColorRes colorId: Int, target: String
): SpannableString {
    return colorSpanResolved(ResourceHelper(context), colorId, target)
}

/** Apply a foreground color span to the first occurrence of [target], resolving the color through [resourceProvider]. */
fun SpannableString.colorSpanResolved(
    resourceProvider: ResourceHelper,
    @ColorRes colorId: Int, target: String
): SpannableString {
    // The color is resolved once, here, so a later theme change does not update the span.
    val start = indexOf(target)
    val end = start + target.length
    setSpan(
        ForegroundColorSpan(resourceProvider.getColor(colorId)),
        start, end, 0
    )
    return this
}

/** Apply an absolute size span (in dp) to the first occurrence of [target]. */
fun SpannableString.sizeSpan(
    context: Context,
    sizeDp: Int, target: String
): SpannableString {
    val start = indexOf(target)
    val end = start + target.length
    // AbsoluteSizeSpan(int) takes pixels, so the dp size is converted first.
    val sizePx = dpToPx(sizeDp, context)
    setSpan(AbsoluteSizeSpan(sizePx), start, end, 0)
    return this
}

/** Apply a strikethrough span to the first occurrence of [target]. */
fun SpannableString.strikethroughSpan(target: String): SpannableString {
    // As with the other spans, only the first occurrence is styled, and later repeats stay
    // unchanged.
    val start = indexOf(target)
    val end = start + target.length
    setSpan(StrikethroughSpan(), start, end, 0)
    return this
}
