/*
 * Models the values observed for one ride, with one subclass per kind of value; each passes its
 * private uuid up as the shared rideId. The status subclasses turn their integer codes into enums
 * once, when the instance is built, and fall back to a fixed value when the code is unknown.
 */
package io.cyvenor.tada.rider.data.legacy.app

import io.cyvenor.tada.rider.data.legacy.easiway.DriverLocationModel

sealed class FireBaseRide(val rideId: String?) {

    data class Ride(val value: FirebaseRideModel = FirebaseRideModel(), private val uuid: String?) : FireBaseRide(uuid) {
        /** The ride node of the ride [rideId], to be observed. */
        constructor(rideId: String?) : this(uuid = rideId)
    }

    data class NR(val distance: Int, private val uuid: String?) : FireBaseRide(uuid)

    data class DriverPosition(private val dp: String? = "", private val uuid: String?) : FireBaseRide(uuid) {
        // 쉼표로 구분된 값을 파싱하며, 형식이 잘못되면 null
        fun getPosition(): DriverLocationModel? {
            return try {
                // Only the first three fields are read, so extra ones are ignored, and a null dp
                // gives null without an exception.
                dp?.split(',')?.run {
                    DriverLocationModel(this[0].toDouble(), this[1].toDouble(), this[2].toDouble())
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    data class FirebaseOrderStatus(private val o: Int = 0, private val uuid: String?) : FireBaseRide(uuid) {
        /**
         * When PayStatus.fromValue has no entry for o, status becomes ERROR; because status is
         * declared in the body, data-class equals and copy go only by o and uuid.
         */
        val status: PayStatus = PayStatus.fromValue(o) ?: PayStatus.ERROR
    }

    data class FirebaseCodStatus(private val codStatus : Int = 0, private val uuid: String?) : FireBaseRide(uuid) {
        /** The change-of-destination status node of the ride [rideId], to be observed. */
        constructor(rideId: String?) : this(uuid = rideId)

        /**
         * An unknown codStatus falls back to CHANGING rather than to an error value.
         */
        val status: CodStatus = CodStatus.fromStatus(codStatus) ?: CodStatus.CHANGING
    }

    data class MeterRideState(val d: Double = 0.0, val enp: Double = 0.0, private val uuid: String?) : FireBaseRide(uuid)

    data class FirebaseRideStatus(private val s: Int = 0, private val uuid: String?) : FireBaseRide(uuid) {
        /**
         * An unknown s maps to ERROR, as in FirebaseOrderStatus.
         */
        val status: RideStatus = RideStatus.fromValue(s) ?: RideStatus.ERROR
    }

    data class WayPointCount(val wayPointCount: Int = 0, private val uuid: String?) : FireBaseRide(uuid)

    data class DeliveryRide(val value: FirebaseDeliveryPureRideModel = FirebaseDeliveryPureRideModel(), private val uuid: String?): FireBaseRide(uuid)
}
