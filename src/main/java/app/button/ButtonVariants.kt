package app.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import state.ScreenState
import state.StateHolderFactory

/**
 * Each variant forwards every argument unchanged to compose and differs only in the ButtonStyle it
 * passes. When no screenState is given, remember keeps one state holder per call site across
 * recompositions, so buttons share state only when handed the same one.
 */
object ButtonVariants {

    /**
     * Primary button, drawn by [compose] in the [ButtonStyle.Variant.PrimaryTop] style.
     *
     * @param [modifier] [Modifier].
     * @param [screenState] [ScreenState], remembered from [StateHolderFactory] when not given.
     * @param [buttonText] [String].
     * @param [corner] [Corner].
     * @param [enabled] [Boolean].
     * @param [leadingIcon] [TextLabel]?.
     * @param [trailingIcon] [TextLabel]?.
     * @param [onClick] callback for when this button is clicked.
     */
    @Composable
    fun primaryButton(
        modifier : Modifier = Modifier,
        screenState : ScreenState = remember { StateHolderFactory.create() },
        buttonText : String,
        corner : Corner,
        enabled : Boolean = true,
        leadingIcon : TextLabel? = null,
        trailingIcon : TextLabel? = null,
        onClick : () -> Unit
    ) {
        // Positional arguments must stay in the parameter order of compose.
        compose(
            modifier, screenState, ButtonStyle.Variant.PrimaryTop, buttonText, corner, enabled, leadingIcon, trailingIcon, onClick
        )
    }

    /**
     * Secondary button, drawn by [compose] in the [ButtonStyle.Variant.PrimaryBottom] style.
     *
     * @param [modifier] [Modifier].
     * @param [screenState] [ScreenState], remembered from [StateHolderFactory] when not given.
     * @param [buttonText] [String].
     * @param [corner] [Corner].
     * @param [enabled] [Boolean].
     * @param [leadingIcon] [TextLabel]?.
     * @param [trailingIcon] [TextLabel]?.
     * @param [onClick] callback for when this button is clicked.
     */
    @Composable
    fun secondaryButton(
        modifier : Modifier = Modifier,
        screenState : ScreenState = remember { StateHolderFactory.create() },
        buttonText : String,
        corner : Corner,
        enabled : Boolean = true,
        leadingIcon : TextLabel? = null,
        trailingIcon : TextLabel? = null,
        onClick : () -> Unit
    ) {
        // Uses the PrimaryBottom variant. Everything else matches primaryButton.
        compose(
            modifier, screenState, ButtonStyle.Variant.PrimaryBottom, buttonText, corner, enabled, leadingIcon, trailingIcon, onClick
        )
    }
}
