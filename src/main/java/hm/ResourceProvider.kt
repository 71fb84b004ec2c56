/*
 * Wraps a Context so that callers can resolve strings and colours without keeping a context
 * themselves.
 */
package hm

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Resolves strings through the context it holds, in the app's chosen language.
 */
class ResourceProvider(private val context: Context) {

    /**
     * Each call asks ContextCompat for a context in the app's chosen language, so a change of
     * language applies from the next call on. getFormattedString works the same way.
     */
    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String =
        ContextCompat.getContextForLanguage(context).getString(resId, *formatArgs)

    fun getFormattedString(@StringRes resId: Int, vararg formatArgs: Any?): String =
        ContextCompat.getContextForLanguage(context).getString(resId, *formatArgs)

    /**
     * Colours are read from the held context directly, not through the language context.
     */
    fun getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)
}
