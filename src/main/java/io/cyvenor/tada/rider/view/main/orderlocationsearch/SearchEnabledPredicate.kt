package io.cyvenor.tada.rider.view.main.orderlocationsearch

import android.widget.EditText
import kotlin.text.isBlank

/**
 * True when the field is focused, its text is not blank and the fragment is in user editing.
 */
internal class SearchEnabledPredicate(
    private val editText: EditText,
    private val fragment: OrderLocationSearchFragment
) : (CharSequence) -> Boolean {
    /**
     * Evaluated left to right and stops at the first false check; text made only of whitespace
     * never enables search.
     */
    override fun invoke(text: CharSequence): Boolean {
        return editText.isFocused && !text.isBlank() && fragment.isUserEditing
    }
}
