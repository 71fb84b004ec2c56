/*
 * Top-level helpers for Android views, soft-keyboard handling, number and currency formatting,
 * ride price text and UTF-8 byte limits, with no state shared between calls. The visibility
 * helpers build on show and setGoneOrInvisible, the text colour helpers all resolve colours
 * through getColorCompat, and findCurrencyByCodeOrDefault builds on findCurrencyByCode.
 * isAtLeast120Bytes and truncateTo120Bytes measure the same limit the same way: the UTF-8 encoded
 * length, not the character count.
 */
package app.fare.display

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.locale.Currency2
import logging.Logger
import app.pricing.PriceFormatter
import com.ibm.icu.text.RuleBasedNumberFormat
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.FareType
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.model.region.Region
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

fun String.isAtLeast120Bytes(): Boolean {
    return this.toByteArray(Charsets.UTF_8).size >= 120
}

/**
 * Maps a 0–100 percentage to a 0–255 alpha, rounding to nearest; for example, 50 gives 127.5,
 * which rounds to 128.
 */
fun percentToAlpha(i: Int): Int {
    return (i / 100.0 * 255).roundToInt()
}

fun logError(e: Exception?) {
    if (e == null) return
    Logger.error("MVLRideHailing: $e")
}

fun Context.requestFocusAndShowSoftKeyboard(editText: EditText) {
    editText.requestFocus()
    // The keyboard request is posted 100 ms later on the view's queue, so it runs after the focus
    // request has been handled.
    editText.postDelayed({
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }, 100)
}

fun TextView.applyErrorStyle(context: Context) {
    val resources = context.resources
    val theme = context.theme
    this.setTextColor(resources.getColorCompat(R.color.orange_b83, theme))
    this.setBackgroundResource(R.drawable.edittext_outline_error)
}

fun TextView.applyDefaultStyle(context: Context) {
    val resources = context.resources
    val theme = context.theme
    this.setTextColor(resources.getColorCompat(R.color.grey_a73, theme))
    this.setBackgroundResource(R.drawable.edittext_outline_default)
}

fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener(600L) { onSafeClick(it) })
}

fun TextView.setTextColorRes(colorRes: Int) {
    val resources = context.resources
    val theme = context.theme
    setTextColor(resources.getColorCompat(colorRes, theme))
}

fun View.show() {
    visibility = View.VISIBLE
}

fun List<View>.showAll() {
    this.forEach { it.show() }
}

fun Array<out View>.showAll() {
    this.forEach { it.show() }
}

/**
 * Callbacks run after the visibility change; when hidden, the view becomes GONE by default, or
 * INVISIBLE when gone is false.
 */
fun View.toggleVisibility(
    visible: Boolean,
    gone: Boolean = true,
    onShown: (() -> Unit)? = null,
    onHidden: (() -> Unit)? = null
) {
    if (visible) {
        this.show()
        onShown?.invoke()
    } else {
        this.setGoneOrInvisible(gone)
        onHidden?.invoke()
    }
}

/**
 * Builds a new mutable list in the same order; the elements themselves are shared, not copied.
 */
fun <T> List<T>.copyToArrayList(): ArrayList<T> =
    ArrayList<T>().apply {
        this@copyToArrayList.forEach { add(it) }
    }

fun findCurrencyByCode(currency: String?): Currency2? {
    // Input is upper-cased first, so "usd" matches USD; null or any unlisted code yields null.
    return when (currency?.uppercase(Locale.getDefault())) {
        "USD" -> Currency2.USD
        "CNY" -> Currency2.CNY
        "IDR" -> Currency2.IDR
        "KHR" -> Currency2.KHR
        "SGD" -> Currency2.SGD
        "VND" -> Currency2.VND
        "ETB" -> Currency2.ETB
        "HKD" -> Currency2.HKD
        else -> null
    }
}

fun findCurrencyByCodeOrDefault(
    currency: String?,
    defaultCurrency: Currency2
): Currency2 {
    return findCurrencyByCode(currency) ?: defaultCurrency
}

fun formatWithOneDecimal(value: Double): String{
    // Uses default-locale separators with exactly one decimal; for example, 1234.56 becomes
    // "1,234.6" in an English locale.
    val df = DecimalFormat("###,###.0")
    return df.format(value)
}

fun formatDecimal(value: Double, locale: Locale? = null): String {
    // Up to two decimals with trailing zeros dropped: 3.0 gives "3" and 3.456 gives "3.46".
    return DecimalFormat(
        "#.##",
        DecimalFormatSymbols(locale ?: Locale.getDefault())
    ).format(value)
}

fun formatFloatOneDecimal(value: Float): String{
    val df = DecimalFormat("###,###.0")
    return df.format(value)
}

fun CharSequence.toSpannableText(boldText: String? = null): CharSequence {
    val spannableString = SpannableString(this)
    return spannableString.boldSpan(boldText ?: this.toString())
}

fun SpannableString.makeBold(): SpannableString {
    // Empty strings are skipped because an EXCLUSIVE_EXCLUSIVE span may not have zero length, and
    // setSpan would throw.
    if (length > 0) setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

fun RideModel.getFormattedPrice(
    context: Context,
    carMeteredPriceText: String = context.getString(R.string.car_rides_car_metered_fare),
    priceFormatter: PriceFormatter
): String? {
    // The fare type picks the text first; a null result from that branch falls through to the
    // estimate, then to displayPrice.
    return when (product?.fareType) {
        FareType.APP_METERED_FARE -> {
            displayPrice
        }
        FareType.CAR_METERED_FARE -> carMeteredPriceText
        FareType.FIXED_FARE -> {
           priceFormatter.format(netPrice, currency).toString()
        }
        else -> null
    } ?: (estimatedPrice?.takeIf { it.toDouble() > 0.0 }?.let {
        priceFormatter.format(
            it.toDouble(),
            currency
        )?.toString()
    }
        ?: displayPrice)

}

fun String.truncateTo120Bytes(): String {
    val bytes = this.toByteArray(Charsets.UTF_8)
    return if (bytes.size > 120) {
        // Keeps exactly the first 120 encoded bytes, the same threshold checked by
        // isAtLeast120Bytes.
        String(bytes, 0, 120, Charsets.UTF_8)
    } else this
}

fun Number.dpToPx(context: Context): Int {
    val metrics = context.resources.displayMetrics
    // The result is truncated, not rounded: 1.5 dp at density 2.625 gives 3.9375, which becomes 3
    // px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        metrics
    ).toInt()
}

fun Number.dpToPxFloat(context: Context): Float {
    val metrics = context.resources.displayMetrics
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        metrics
    )
}

fun Context.getDrawableCompat(@DrawableRes id: Int) =
    ContextCompat.getDrawable(this, id)

/**
 * On API 23 and above, the themed overload is used; older devices fall back to the deprecated
 * untyped lookup.
 */
fun Resources.getColorCompat(id: Int, theme: Resources.Theme): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        getColor(id, theme)
    } else {
        @Suppress("DEPRECATION")
        getColor(id)
    }

fun Resources.resolveDrawable(id: Int, theme: Resources.Theme?): Drawable {
    return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // The !! turns a missing drawable into a NullPointerException instead of a null return.
        getDrawable(id, theme)!!
    } else {
        @Suppress("DEPRECATION")
        getDrawable(id)!!
    }
}

fun formatInteger(value: Int, locale: Locale? = null): String {
    val usedLocale = locale ?: Locale.getDefault()
    // Style 2 is ICU's ORDINAL rule set, so 3 formats as "3rd" in English.
    return RuleBasedNumberFormat(usedLocale, 2).format(value)
}

fun Region?.getSupportPhoneNumbers(): List<String> =
    when (this) {
        Region.VIETNAM -> listOf("0900000000")
        Region.SINGAPORE -> listOf("+6500000000")
        Region.THAILAND,
        Region.HONGKONG -> emptyList()
        Region.CAMBODIA,
        null,
        Region.ETHIOPIA -> listOf("+855000000001", "+855000000002")
    }

fun View.setGoneOrInvisible(gone: Boolean = true) {
    visibility = if (gone) View.GONE else View.INVISIBLE
}

fun List<View>.setGoneOrInvisibleAll(gone: Boolean = true) {
    this.forEach { view ->  view.setGoneOrInvisible(gone)}
}

fun Array<out View>.setGoneOrInvisibleArray(gone: Boolean = true) {
    this.forEach {view ->  view.setGoneOrInvisible(gone) }
}

fun View.hideKeyboard() {
    with(this.context) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}

/**
 * Null counts as zero, so it returns false.
 */
fun Int?.isAtLeastOne(): Boolean = (this ?: 0) >= 1

fun isAlwaysTrue(): Boolean = true

fun isValidEmail(email: String?): Boolean {
    if (email == null) return false
    // Null and empty strings return false; anything else must fully match Android's built-in email
    // pattern.
    return !TextUtils.isEmpty(email) &&
        Patterns.EMAIL_ADDRESS
            .matcher(email).matches()
}

/**
 * Plain division, keeping fractions: 1500.0 gives 1.5.
 */
fun millisToSeconds(ms: Double) = ms / 1000
