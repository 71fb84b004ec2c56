package io.cyvenor.tada.rider.view.pay

import androidx.annotation.StringRes
import io.cyvenor.tada.rider.R

/**
 * The security code field's state, of the same shape as the expiry's: Empty and InValid are
 * distinct, and InValid carries the text it shows.
 */
sealed interface CvcState {
    object Valid : CvcState

    object Empty : CvcState

    data class InValid(@StringRes val stringRes: Int = R.string.pay2_invalid_cvc) : CvcState
}
