/*
 * Carries a configuration that Gson reads from JSON and that crosses Android component boundaries
 * as a Parcelable. It holds product lists, availability flags, reservation fees and timing, and a
 * fee-range string. writeToParcel flattens every field into the parcel in declaration order, and
 * Creator.createFromParcel must read them back in exactly that order, because a parcel holds no
 * field names. Nullable values and collections carry a leading int marker or count so the reader
 * knows how much to consume. Nested products and the main reservation fee rely on their own parcel
 * code.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AvailableConfigResponse(
        @field:SerializedName("mainProducts")
            val mainProducts: MutableList<ServiceProductModel>,

        @field:SerializedName("allProducts")
            val allProducts: MutableList<ServiceProductModel>?,

        @field:SerializedName("productAvailable")
            val productAvailable: Boolean,

        @field:SerializedName("reservationAvailable")
            val reservationAvailable: Boolean,

        @field:SerializedName("reservationFee")
            val reservationFee: MutableMap<String, Double>,

        @field:SerializedName("mainReservationFee")
            val mainReservationFee: ReservationFeeModel?,

        @field:SerializedName("minReservationTime")
            val minReservationTime: Int?,

        @field:SerializedName("evAvailable")
            val evAvailable: Boolean,

        @field:SerializedName("showManagePaymentMethod")
            val showManagePaymentMethod: Boolean,

        @field:SerializedName("smartCallFeeRange")
            val smartCallFeeRange: String?,

        @field:SerializedName("naAvailable")
            val naAvailable: Boolean,

        @field:SerializedName("defaultNa")
            val defaultNa: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableConfigResponse> = AvailableConfigResponse.Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The size comes first so the reader can loop; two products write 2 followed by two
        // product blocks.
        writeInt(mainProducts.size)
        mainProducts.forEach { product -> product.writeToParcel(dest, flags) }
        // A 0 marks a null list, while a 1 is followed by size and items, so an empty list writes
        // 1 then 0 and stays distinct from null.
        if (allProducts == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(allProducts.size)
            allProducts.forEach { product -> product.writeToParcel(dest, flags) }
        }
        // Booleans are written as 1 for true and 0 for false, and any nonzero int reads back as
        // true.
        writeInt(if (productAvailable) 1 else 0)
        writeInt(if (reservationAvailable) 1 else 0)
        // Entries follow the map's iteration order as a key string then a double; a two-entry map
        // writes 2, key, value, key, value.
        writeInt(reservationFee.size)
        reservationFee.forEach { (key, value) ->
            writeString(key)
            writeDouble(value)
        }
        if (mainReservationFee == null) {
            writeInt(0)
        } else {
            writeInt(1)
            mainReservationFee.writeToParcel(dest, flags)
        }
        // A minReservationTime of 30 writes 1 then 30; null writes only 0.
        if (minReservationTime == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(minReservationTime)
        }
        writeInt(if (evAvailable) 1 else 0)
        writeInt(if (showManagePaymentMethod) 1 else 0)
        // writeString accepts null, so smartCallFeeRange needs no separate marker.
        writeString(smartCallFeeRange)
        writeInt(if (naAvailable) 1 else 0)
        writeInt(if (defaultNa) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AvailableConfigResponse> {
        override fun newArray(size: Int): Array<AvailableConfigResponse?> {
            return arrayOfNulls(size)
        }

        /**
         * The suppression covers the unchecked cast of the rebuilt map to non-null keys in the
         * constructor call.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): AvailableConfigResponse = with(source) {
            val mainProductsSize = readInt()
            // The list is presized to the count just read, and ServiceProductModel.CREATOR
            // rebuilds each product from the parcel's current position.
            val mainProducts = ArrayList<ServiceProductModel>(mainProductsSize)
            for (i in 0 until mainProductsSize) {
                mainProducts.add(ServiceProductModel.CREATOR.createFromParcel(source))
            }
            val allProducts: MutableList<ServiceProductModel>?
            val hasAllProducts = readInt()
            if (hasAllProducts == 0) {
                allProducts = null
            } else {
                val allProductsSize = readInt()
                allProducts = ArrayList(allProductsSize)
                for (i in 0 until allProductsSize) {
                    allProducts.add(ServiceProductModel.CREATOR.createFromParcel(source))
                }
            }
            val productAvailable = readInt() != 0
            val reservationAvailable = readInt() != 0
            val reservationFeeSize = readInt()
            // keys come back as nullable strings from the parcel and are stored unchecked
            val reservationFee = LinkedHashMap<String?, Double>(reservationFeeSize)
            // LinkedHashMap keeps the entries in the order they were written.
            for (i in 0 until reservationFeeSize) {
                val key = readString()
                val value = readDouble()
                reservationFee[key] = value
            }
            // This marker must match the 0 or 1 written before mainReservationFee; reading it out
            // of order shifts every later field.
            val mainReservationFee: ReservationFeeModel? =
                    if (readInt() == 0) {
                        null
                    } else {
                        ReservationFeeModel.CREATOR.createFromParcel(source)
                    }
            val minReservationTime: Int? = if (readInt() == 0) {
                null
            } else {
                readInt()
            }
            val evAvailable = readInt() != 0
            val showManagePaymentMethod = readInt() != 0
            val smartCallFeeRange = readString()
            val naAvailable = readInt() != 0
            val defaultNa = readInt() != 0

            AvailableConfigResponse(
                    mainProducts,
                    allProducts,
                    productAvailable,
                    reservationAvailable,
                    reservationFee as MutableMap<String, Double>,
                    mainReservationFee,
                    minReservationTime,
                    evAvailable,
                    showManagePaymentMethod,
                    smartCallFeeRange,
                    naAvailable,
                    defaultNa
            )
        }
    }
}
