/*
 * Pairs a RemainingType and a TimeType with an integer amount num.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

data class RemainingTime (
    val remainingType: RemainingType,
    val timeType: TimeType,
    val num: Int
)
