package app.fare.display

import android.text.SpannableString

/**
 * A formatted price as the product rows show it: the amount, from its first digit to its last, in
 * bold, and the currency sign around it as it is (as the rows bold the number of an `na` price).
 * A text without a digit is returned unstyled.
 */
fun String.toPriceText(): CharSequence {
    val start = indexOfFirst { it.isDigit() }
    if (start < 0) return this
    val end = indexOfLast { it.isDigit() } + 1
    return SpannableString(this).boldSpan(substring(start, end))
}
