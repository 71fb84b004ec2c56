package voucherlist

import androidx.compose.runtime.Composable
import app.mvi.UiEvent

/** The voucher list's filter sheet content, shown by the home screen; null closes it. */
data class VoucherFilterChanged(val filter: (@Composable () -> Unit)?) : UiEvent

/** Registering a voucher code asked for. */
data object RegisterVoucherClicked : UiEvent

/** A message of the voucher list, shown as a toast by the home screen. */
data class VoucherMessageRequested(val message: String) : UiEvent

/** A toast of the voucher list. */
data class VoucherToastRequested(val message: String) : UiEvent
