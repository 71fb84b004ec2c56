package mm

import android.text.Spannable
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import hm.ResourceProvider

/**
 * Colours the whole of text, which spannable holds from its start.
 */
fun setColorSpan(spannable: Spannable, resourceProvider: ResourceProvider, @ColorRes colorRes: Int, text: CharSequence) {
    spannable.setSpan(
        ForegroundColorSpan(resourceProvider.getColor(colorRes)),
        0,
        text.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}
