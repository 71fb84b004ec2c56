/*
 * Pairs a PickUpMode value with a visibility flag.
 */
package app.location10

data class LocationPinUiModel(
    val type: PickUpMode,
    val visible: Boolean,
)
