/*
 * Immutable flag for whether payment management is visible. It defaults to false.
 */
package app.base

data class ManagePaymentUiState(val isVisible: Boolean = false)
