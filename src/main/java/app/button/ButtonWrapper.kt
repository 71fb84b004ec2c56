package app.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import state.ScreenState
import state.StateHolderFactory

/**
 * Stateless holder. The only state a button keeps is its ScreenState, which callers may pass in so
 * that several buttons share one.
 */
object ButtonWrapper {

    /**
     * Generic button, drawn by [compose] in the [ButtonStyle.Plain.Default] style.
     *
     * @param [modifier] [Modifier].
     * @param [screenState] [ScreenState], remembered from [StateHolderFactory] when not given.
     * @param [label] [String].
     * @param [buttonSize] [Corner].
     * @param [enabled] [Boolean].
     * @param [leadingIcon] [TextLabel]?.
     * @param [trailingIcon] [TextLabel]?.
     * @param [onClick] callback for when this button is clicked.
     */
    @Composable
    fun button(
        modifier : Modifier = Modifier,
        screenState : ScreenState = remember { StateHolderFactory.create() },
        label : String,
        buttonSize : Corner,
        enabled : Boolean = true,
        leadingIcon : TextLabel? = null,
        trailingIcon : TextLabel? = null,
        onClick : () -> Unit
    ) {
        // Arguments are passed by position, so their order must match the parameters of compose.
        // Only the style is fixed here.
        compose(
            modifier, screenState, ButtonStyle.Plain.Default, label, buttonSize, enabled, leadingIcon, trailingIcon, onClick
        )
    }
}
