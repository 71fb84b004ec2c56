/*
 * Tri-state result for an expiry date: valid, invalid with message resource, or empty.
 */
package io.cyvenor.tada.rider.view.pay

sealed interface ExpiryDateValidity {
    object Valid : ExpiryDateValidity

    data class InValid(val stringRes: Int = 2131820980) :
        ExpiryDateValidity

    object Empty : ExpiryDateValidity

}
