/*
 * Immutable flag for whether the place-report item is visible. It defaults to false.
 */
package app.base

data class PlaceReportUiState(val isVisible: Boolean = false)
