/*
 * Carries a pickup location and a parcel list as one edit request, with value equality over both
 * fields.
 */
package editdelivery

import io.cyvenor.tada.rider.data.legacy.app.Location

class EditDeliveryOrderParam(
    val senderPickUpLocation: Location,
    val parcels: ArrayList<*>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EditDeliveryOrderParam) {
            return false
        }

        if (senderPickUpLocation != other.senderPickUpLocation) {
            return false
        }

        if (parcels != other.parcels) {
            return false
        }

        return true
    }

    /**
     * Uses the same two fields as equals, combined with a multiplier of 31, so equal params hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = senderPickUpLocation.hashCode()
        result = 31 * result + parcels.hashCode()
        return result
    }

    override fun toString(): String {
        return "EditDeliveryOrderParam(senderPickUpLocation=$senderPickUpLocation, parcels=$parcels)"
    }
}
