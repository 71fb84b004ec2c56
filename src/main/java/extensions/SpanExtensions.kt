package extensions

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan

/** Makes the first occurrence of [target] bold; [target] must occur in the text. */
fun SpannableString.boldSpan(target: String): SpannableString {
    val start = indexOf(target)
    setSpan(StyleSpan(Typeface.BOLD), start, start + target.length, 0)
    return this
}

/** Sets the first occurrence of [target] to [sizeDp] dp. */
fun SpannableString.sizeSpan(context: Context, sizeDp: Int, target: String): SpannableString {
    val start = indexOf(target)
    setSpan(AbsoluteSizeSpan(dpToPx(sizeDp, context)), start, start + target.length, 0)
    return this
}

fun SpannableString.strikethroughSpan(target: String): SpannableString {
    val start = indexOf(target)
    setSpan(StrikethroughSpan(), start, start + target.length, 0)
    return this
}

/** This text with [boldText] (by default all of it) in bold. */
fun CharSequence.toSpannableText(boldText: String? = null): CharSequence =
    SpannableString(this).boldSpan(boldText ?: toString())
