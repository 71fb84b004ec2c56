/*
 * Holds the year, month and day of an expiry date as separate integers.
 */
package io.cyvenor.tada.rider.data.legacy.app

data class ExpiryDateModel(
        val expYear: Int,
        val expMonth: Int,
        val expDay: Int
)
