/*
 * Kotlin extension helpers that copy parameter maps into Branch content metadata or Insider event
 * parameters, plus a null-or-blank check and locale-aware number formatting.
 */
package app.analytics

import com.useinsider.insider.Insider
import com.useinsider.insider.InsiderEvent
import io.branch.indexing.BranchUniversalObject
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun BranchUniversalObject.addMetadata(params: HashMap<String, Any?>) : BranchUniversalObject {
    params.forEach {
        // Every value is stored as text, so a null value is stored as the string "null".
        this.contentMetadata.addCustomMetadata(it.key, it.value.toString())
    }
    return this
}

fun String?.isNotNullOrBlank() : Boolean = !isNullOrBlank()

fun Insider.tagEvent(name: String, params: HashMap<String, Any?>) : InsiderEvent = tagEvent(name).addParameters(params)

fun Double.formatNumber(locale: Locale? = null) : String {
    // Groups thousands and keeps at most two fraction digits; with US symbols 1234.5 gives
    // "1,234.5" and 5.0 gives "5".
    val format = "###,###.##"
    val formatSymbols = DecimalFormatSymbols(locale ?: Locale.getDefault())
    val decimalFormat = DecimalFormat(format, formatSymbols)
    return decimalFormat.format(this)
}
