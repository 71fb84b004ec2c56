package app.norbebex

/**
 * The Smart Call row of the booking sheet. The row shows where Smart Call serves the pickup and
 * the chosen product and payment allow it; isSmartCallChecked is the rider's switch.
 */
data class SmartCallUiState(
    val isSmartCallAvailableLocation: Boolean,
    val isSmartCallChecked: Boolean,
    val isSmartCallAvailable: Boolean,
) {
    val isChecked: Boolean get() = isSmartCallChecked

    val visible: Boolean get() = isSmartCallAvailableLocation && isSmartCallAvailable

    val isVisible: Boolean get() = visible

    val checked: Boolean get() = isSmartCallChecked

    // The row shows only where Smart Call is available, so the switch is enabled whenever it shows.
    val enabled: Boolean get() = isSmartCallAvailable
}
