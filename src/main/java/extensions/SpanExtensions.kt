package extensions

import android.content.Context
import android.text.SpannableString
import app.fare.display.boldSpan as displayBoldSpan
import app.fare.display.sizeSpan as displaySizeSpan
import app.fare.display.strikethroughSpan as displayStrikethroughSpan
import app.fare.display.toSpannableText as displayToSpannableText

// The span rules live in app.fare.display (SpanStyler); these are the names the callers import.

/** Makes the first occurrence of [target] bold; [target] must occur in the text. */
fun SpannableString.boldSpan(target: String): SpannableString = displayBoldSpan(target)

/** Sets the first occurrence of [target] to [sizeDp] dp. */
fun SpannableString.sizeSpan(context: Context, sizeDp: Int, target: String): SpannableString =
    displaySizeSpan(context, sizeDp, target)

fun SpannableString.strikethroughSpan(target: String): SpannableString = displayStrikethroughSpan(target)

/** This text with [boldText] (by default all of it) in bold. */
fun CharSequence.toSpannableText(boldText: String? = null): CharSequence = displayToSpannableText(boldText)
