/*
 * fromValue maps an Int code to TargetType and returns RIDE for any unknown code, such as 5.
 */
package io.cyvenor.tada.rider.data.legacy.app

/**1:탑승, 2:배송+탑승*/
enum class TargetType(val value: Int) {
    RIDE(1),
    DELIVERY_RIDE(2);

    companion object {
        private val map = TargetType.values().associateBy(TargetType::value)

        fun fromValue(type: Int): TargetType = map[type] ?: RIDE
    }
}
