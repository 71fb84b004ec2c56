/*
 * Holds delivery settings whose fields are filled from JSON by Gson, answers availability
 * questions by region, country and city, and lets the settings travel through an Android Parcel.
 * The lookup methods read the keyed maps and fall back to false or null when the key is null or
 * has no entry. writeToParcel writes the five scalar fields and then the six maps, each as a count
 * followed by its entries, and Creator.createFromParcel reads them back in that same order. Any
 * field added, removed or reordered must be changed in both places, or later reads pick up the
 * wrong values.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.app.DeliverySize
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.model.region.Region
import java.util.LinkedHashMap

data class DeliveryConfigResponse(
    @SerializedName("payCanceled")
    val payCanceled: Boolean,
    @SerializedName("depositPinNeeded")
    val depositPinNeeded: Boolean,
    @SerializedName("depositCashReturn")
    val depositCashReturn: Boolean,
    @SerializedName("failWaitSeconds")
    val failWaitSeconds: Long,
    @SerializedName("requestTodayLimitSec")
    val requestTodayLimitSec: Long,
    @SerializedName("riderOnDemandDeliveryAvailable")
    val riderOnDemandDeliveryAvailable: Map<String, Boolean>,
    @SerializedName("riderOnDemandDeliveryAvailableCity")
    val riderOnDemandDeliveryAvailableCity: Map<String, Boolean>,
    @SerializedName("riderOnDemandDeliveryAvailableSizeByRegion")
    val riderOnDemandDeliveryAvailableSizeByRegion: Map<String, List<String>>,
    @SerializedName("riderAsReceiverAvailableRegion")
    val riderAsReceiverAvailableRegion: Map<String, Boolean>,
    @SerializedName("deliveryItemTagRequiredRegion")
    val deliveryItemTagRequiredRegion: Map<String, Boolean>,
    @SerializedName("riderOnDemandDeliveryAvailableCountByRegion")
    val riderOnDemandDeliveryAvailableCountByRegion: Map<String, Int>
) : Parcelable {

    /**
     * Gives false for a null country or one missing from the map, so only a stored true gives
     * true.
     */
    private fun availabilityByRegion(country: String?): Boolean = country?.let { riderOnDemandDeliveryAvailable[it] } ?: false
    /**
     * Uses the same rule as availabilityByRegion, but looks the city code up in the city map.
     */
    private fun availabilityByCity(city: String?): Boolean = city?.let { riderOnDemandDeliveryAvailableCity[city] } ?: false

    /**
     * Gives null for a null code or a code with no entry. Otherwise each stored size string is
     * converted with DeliverySize.fromSize, keeping the stored order. A stored empty list gives an
     * empty list, not null.
     */
    fun getAvailableDeliverySizeByRegion(regionCode: String?): List<DeliverySize>? {
        return regionCode?.let { code ->
            riderOnDemandDeliveryAvailableSizeByRegion[code]?.map { DeliverySize.fromSize(it) }
        }
    }

    /**
     * A blank code such as "  " is rejected before the lookup, unlike
     * getAvailableDeliverySizeByRegion, which looks up any non-null code. An absent key also gives
     * null.
     */
    fun getAvailableDeliveryCountByRegion(regionCode: String?): Int? {
        return regionCode?.takeIf { it.isNotBlank() }?.let { code ->
            riderOnDemandDeliveryAvailableCountByRegion[code]
        }
    }

    /**
     * Both checks must pass. A country marked true with its city code absent from the city map
     * gives false. A null regionModel gives false.
     */
    fun isDeliveryAvailable(regionModel: RegionModel?): Boolean {
        return availabilityByRegion(regionModel?.country).and(availabilityByCity(regionModel?.cityCode))
    }

    /**
     * Checks the country map alone and ignores the city.
     */
    fun isDeliveryAvailableByCountry(regionModel: RegionModel?): Boolean {
        return availabilityByRegion(regionModel?.country)
    }

    /**
     * Takes a non-null Region and gives false when its code has no entry.
     */
    fun riderAsReceiverAvailable(region: Region): Boolean {
        return riderAsReceiverAvailableRegion[region.code] ?: false
    }

    /**
     * Booleans are written as the ints 1 and 0; the reader treats any nonzero int as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (payCanceled) 1 else 0)
        parcel.writeInt(if (depositPinNeeded) 1 else 0)
        parcel.writeInt(if (depositCashReturn) 1 else 0)
        parcel.writeLong(failWaitSeconds)
        parcel.writeLong(requestTodayLimitSec)

        // Map<String, Boolean> -> size, key, value
        parcel.writeInt(riderOnDemandDeliveryAvailable.size)
        // The count written just before lets the reader know how many key and value pairs follow.
        riderOnDemandDeliveryAvailable.forEach {
            parcel.writeString(it.key)
            parcel.writeInt(if (it.value) 1 else 0)
        }
        parcel.writeInt(riderOnDemandDeliveryAvailableCity.size)
        riderOnDemandDeliveryAvailableCity.forEach {
            parcel.writeString(it.key)
            parcel.writeInt(if (it.value) 1 else 0)
        }

        // Map<String, List<String>> -> size, key, value
        parcel.writeInt(riderOnDemandDeliveryAvailableSizeByRegion.size)
        // Each list is written with writeStringList and read back with createStringArrayList.
        riderOnDemandDeliveryAvailableSizeByRegion.forEach {
            parcel.writeString(it.key)
            parcel.writeStringList(it.value)
        }

        parcel.writeInt(riderAsReceiverAvailableRegion.size)
        riderAsReceiverAvailableRegion.forEach {
            parcel.writeString(it.key)
            parcel.writeInt(if (it.value) 1 else 0)
        }

        parcel.writeInt(deliveryItemTagRequiredRegion.size)
        deliveryItemTagRequiredRegion.forEach {
            parcel.writeString(it.key)
            parcel.writeInt(if (it.value) 1 else 0)
        }

        // Int values are written as they are, with no conversion.
        parcel.writeInt(riderOnDemandDeliveryAvailableCountByRegion.size)
        riderOnDemandDeliveryAvailableCountByRegion.forEach {
            parcel.writeString(it.key)
            parcel.writeInt(it.value)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Keys are read as written, without null checks, so the maps are cast unchecked.
    @Suppress("UNCHECKED_CAST")
    class Creator : Parcelable.Creator<DeliveryConfigResponse> {
        /**
         * Reads follow the exact order of writeToParcel: three booleans, two longs, then the six
         * maps.
         */
        override fun createFromParcel(parcel: Parcel): DeliveryConfigResponse {
            return DeliveryConfigResponse(
                payCanceled = parcel.readInt() != 0,
                depositPinNeeded = parcel.readInt() != 0,
                depositCashReturn = parcel.readInt() != 0,
                failWaitSeconds = parcel.readLong(),
                requestTodayLimitSec = parcel.readLong(),
                riderOnDemandDeliveryAvailable = parcel.readInt().let { size ->
                    val map = LinkedHashMap<String?, Boolean>(size)
                    // LinkedHashMap keeps entries in the order they were written, and its capacity
                    // is preset to the count that was read.
                    repeat(size) { map[parcel.readString()] = parcel.readInt() != 0 }
                    map as Map<String, Boolean>
                },
                riderOnDemandDeliveryAvailableCity = parcel.readInt().let { size ->
                    val map = LinkedHashMap<String?, Boolean>(size)
                    repeat(size) { map[parcel.readString()] = parcel.readInt() != 0 }
                    map as Map<String, Boolean>
                },
                riderOnDemandDeliveryAvailableSizeByRegion = parcel.readInt().let { size ->
                    val map = LinkedHashMap<String?, List<String>?>(size)
                    // The value for each key is the list read back in the format that
                    // writeStringList produced.
                    repeat(size) { map[parcel.readString()] = parcel.createStringArrayList() }
                    map as Map<String, List<String>>
                },
                riderAsReceiverAvailableRegion = parcel.readInt().let { size ->
                    val map = LinkedHashMap<String?, Boolean>(size)
                    repeat(size) { map[parcel.readString()] = parcel.readInt() != 0 }
                    map as Map<String, Boolean>
                },
                deliveryItemTagRequiredRegion = parcel.readInt().let { size ->
                    val map = LinkedHashMap<String?, Boolean>(size)
                    repeat(size) { map[parcel.readString()] = parcel.readInt() != 0 }
                    map as Map<String, Boolean>
                },
                riderOnDemandDeliveryAvailableCountByRegion = parcel.readInt().let { size ->
                    val map = LinkedHashMap<String?, Int>(size)
                    repeat(size) { map[parcel.readString()] = parcel.readInt() }
                    map as Map<String, Int>
                }
            )
        }

        /**
         * Required by Parcelable.Creator for creating arrays of this type; every slot starts as
         * null.
         */
        override fun newArray(size: Int): Array<DeliveryConfigResponse?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryConfigResponse> = Creator()
    }
}
