/*
 * Tri-state result for a card number: valid, invalid with message resource, or empty.
 */
package io.cyvenor.tada.rider.view.pay

sealed interface CardNumberValidity {
    object Valid : CardNumberValidity

    data class InValid(val stringRes: Int = 2131820973) :
        CardNumberValidity

    object Empty : CardNumberValidity

}
