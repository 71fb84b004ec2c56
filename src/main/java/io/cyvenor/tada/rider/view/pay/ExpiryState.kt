/*
 * Expiry field state, where InValid carries a string resource id with a default.
 */
package io.cyvenor.tada.rider.view.pay

import androidx.annotation.StringRes
import io.cyvenor.tada.rider.R

sealed interface ExpiryState {
    object Valid : ExpiryState

    object Empty : ExpiryState

    data class InValid(@StringRes val stringRes: Int = R.string.invalid_credit) : ExpiryState
}
