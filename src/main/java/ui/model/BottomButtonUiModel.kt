/*
 * Holds visibility flags for five bottom buttons; each defaults to false, so every button starts
 * hidden.
 */
package ui.model

data class BottomButtonUiModel(
    val cancelButtonVisible: Boolean = false,
    val reportButtonVisible: Boolean = false,
    val exportButtonVisible: Boolean = false,
    val bookNowButtonVisible: Boolean = false,
    val rebookButtonVisible: Boolean = false,
)
