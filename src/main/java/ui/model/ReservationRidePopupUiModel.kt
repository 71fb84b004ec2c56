/*
 * Bundles a reservation popup's title, message, onlyOk flag and listener callback.
 */
package ui.model

data class ReservationRidePopupUiModel(
    val title: String,
    val message: String,
    val onlyOk: Boolean,
    val listener: () -> Unit,
)
