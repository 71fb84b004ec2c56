package state

import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * The interaction state a button keeps (pressed, focused): Compose's MutableInteractionSource,
 * which callers may share between buttons.
 */
typealias ScreenState = MutableInteractionSource

/**
 * Makes a fresh [ScreenState]; buttons remember one per call site when none is passed in.
 */
object StateHolderFactory {
    fun create(): ScreenState = MutableInteractionSource()
}
