/*
 * Holds one address line and whether it is a pick-up point.
 */
package cytavel

data class CytaVelAddressUiModel(
    val isPickUp: Boolean,
    val address: String
)
