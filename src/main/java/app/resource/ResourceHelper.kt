package app.resource

import android.content.Context
import android.os.Build

import java.util.Locale

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Callers own each helper's lifetime; the getters resolve resources through the context this
 * helper holds.
 */
class ResourceHelper (private val context: Context) {

    fun getLocale(): Locale {
        // getContextForLanguage applies the app's chosen language, so the locale matches the
        // strings below.
        val configuration = ContextCompat.getContextForLanguage(context).resources.configuration
        // From API 24 the configuration holds a locale list whose first entry is the primary one.
        val currentLocale: Locale? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales.get(0)
            else configuration.locale

        // With no locale reported, English is used.
        return currentLocale ?: Locale.ENGLISH
    }

    /** The app's language as a locale, under the name the checkout configuration reads. */
    val uiLocale: Locale get() = getLocale()

    fun getColor(@ColorRes resId: Int): Int {
        return ContextCompat.getColor(context, resId)
    }

    @get:JvmName("fallbackText")
    val fallbackString: String
        get() = ContextCompat.getContextForLanguage(context).getString(StringResources.fallbackText)

    /** The language-coded fallback text, under the getter name its callers use. */
    fun getFallbackString(): String = fallbackString

    fun getStringById(@StringRes resId: Int) = ContextCompat.getContextForLanguage(context).getString(resId)

    /** The language code the app's texts are shown in, as each translation names it in R.string.locale. */
    @get:JvmName("localeCode")
    val locale: String
        get() = getStringById(io.cyvenor.tada.rider.R.string.locale)

    fun getFormattedString(@StringRes resId: Int, vararg formatArgs: Any?) =
        ContextCompat.getContextForLanguage(context).getString(resId, *formatArgs)
}
