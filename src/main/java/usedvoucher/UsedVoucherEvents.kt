package usedvoucher

import androidx.compose.runtime.Composable
import app.mvi.UiEvent

/** The used voucher list's filter sheet content, shown by the home screen; null closes it. */
data class UsedVoucherFilterChanged(val filter: (@Composable () -> Unit)?) : UiEvent

/** A message of the used voucher list, shown as a toast by the home screen. */
data class UsedVoucherMessageRequested(val message: String) : UiEvent
