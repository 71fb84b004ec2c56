/*
 * Groups one status with its list of addresses for display.
 */
package cytavel

data class CytaVelUiModel(
    val status: CytaVelStatusUiModel,
    val addresses: List<CytaVelAddressUiModel>,
)
