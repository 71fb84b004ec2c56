/*
 * Holds availability flags, per-product reservation fees and smart-call settings read from JSON by
 * Gson, and lets them pass between Android components as a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order and encoding, so
 * adding or moving a field means changing both. Booleans are sent as the ints 1 or 0, and the fee
 * map as a count followed by key/value pairs.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AvailableConfigResponse(
        @SerializedName("naAvailable")
        val naAvailable : Boolean,
        @SerializedName("productAvailable")
        val productAvailable : Boolean,
        @SerializedName("reservationAvailable")
        val reservationAvailable : Boolean,
        @SerializedName("reservationFee")
        val reservationFeeMap : Map<String,Double>,
        @SerializedName("evAvailable")
        val evAvailable : Boolean,
        @SerializedName("showManagePaymentMethod")
        val showManagePaymentMethod : Boolean,
        @SerializedName("smartCallAvailable")
        val smartCallAvailable: Boolean?,
        @SerializedName("smartCallFeeRange")
        val smartCallFeeRange : String?

) : Parcelable {

    /**
     * A product code with no entry yields 0.0, so a missing code looks the same as a zero fee; for
     * example, with the map {"A"=5.0}, "A" gives 5.0 and "B" gives 0.0.
     */
    fun getReservationFee(productCode: String) : Double {
       return reservationFeeMap[productCode] ?: 0.0
    }

    /**
     * Checks only for the key, separately from the reservationAvailable property, so a code mapped
     * to 0.0 still counts as available.
     */
    fun reservationAvailable(productCode: String) : Boolean {
        return reservationFeeMap.containsKey(productCode)
    }
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt((if (naAvailable) 1 else 0))
        writeInt((if (productAvailable) 1 else 0))
        writeInt((if (reservationAvailable) 1 else 0))
        // The size goes first so the reader knows how many key/value pairs follow; they are read
        // back into a LinkedHashMap in this same order.
        writeInt((reservationFeeMap.size))
        for ((key, value) in reservationFeeMap) {
            writeString(key)
            writeDouble(value)
        }
        writeInt((if (evAvailable) 1 else 0))
        writeInt((if (showManagePaymentMethod) 1 else 0))
        // A null flag, followed by the value only when present
        if (smartCallAvailable == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt((if (smartCallAvailable) 1 else 0))
        }
        // writeString accepts null, and readString on the other side gives the null back.
        writeString(smartCallFeeRange)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableConfigResponse> = object : Parcelable.Creator<AvailableConfigResponse> {
            // The nullable flag is read as a presence int, and the value int is read only when
            // that is non-zero: 1,0 gives false, 1,1 gives true, and a lone 0 gives null.
            override fun createFromParcel(source: Parcel): AvailableConfigResponse = AvailableConfigResponse(
                    0 != source.readInt(),
                    0 != source.readInt(),
                    0 != source.readInt(),
                    LinkedHashMap<String, Double>().apply { repeat(source.readInt()) { put(source.readString()!!, source.readDouble()) } },
                    0 != source.readInt(),
                    0 != source.readInt(),
                    if (source.readInt() == 0) null else 0 != source.readInt(),
                    source.readString()
            )
            override fun newArray(size: Int): Array<AvailableConfigResponse?> = arrayOfNulls(size)
        }
    }
}
