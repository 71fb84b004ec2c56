/*
 * An expiry date kept as three separate integers, with no range check.
 */
package io.cyvenor.tada.rider.model

data class ExpiryDateModel(
    val expYear: Int,
    val expMonth: Int,
    val expDay: Int
)
