/*
 * Defines a Gson-mapped server response that flags which ride features are on, with a
 * product-code-to-fee map for reservations, and lets it travel through Android Parcels.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order,
 * since a Parcel has no field names. Booleans travel as ints, and the fee map is sent as a count
 * followed by key/value pairs.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

data class AvailableConfigResponse(
        @SerializedName("naAvailable")
        val naAvailable: Boolean,
        @SerializedName("productAvailable")
        val productAvailable: Boolean,
        @SerializedName("reservationAvailable")
        val reservationAvailable: Boolean,
        @SerializedName("reservationFee")
        val reservationFeeMap: Map<String, Double>,
        @SerializedName("evAvailable")
        val evAvailable: Boolean,
        @SerializedName("showManagePaymentMethod")
        val showManagePaymentMethod: Boolean,
        @SerializedName("smartCallFeeRange")
        val smartCallFeeRange: String?
) : Parcelable {
        /**
         * Looks up the fee by product code and falls back to 0.0 when the code has no entry; with
         * a map of {"A" to 2.5}, "A" gives 2.5 and "B" gives 0.0, so an unlisted product reads as
         * free.
         */
        fun getReservationFee(productCode: String): Double {
                return reservationFeeMap[productCode] ?: 0.toDouble()
        }

        /**
         * Decides availability per product only by whether the code is a key in the fee map,
         * without looking at the reservationAvailable flag; with {"A" to 2.5}, "A" gives true and
         * "B" gives false.
         */
        fun reservationAvailable(productCode: String): Boolean {
                return reservationFeeMap.containsKey(productCode)
        }

        override fun writeToParcel(out: Parcel, _flags: Int) {
                // Each boolean is written as 1 or 0, and createFromParcel turns any non-zero int
                // back into true.
                out.writeInt(if (naAvailable) 1 else 0)
                out.writeInt(if (productAvailable) 1 else 0)
                out.writeInt(if (reservationAvailable) 1 else 0)
                // The entry count goes first so the reader knows how many key/double pairs follow
                // before evAvailable.
                out.writeInt(reservationFeeMap.count())
                for ((key, value) in reservationFeeMap) {
                        out.writeString(key)
                        out.writeDouble(value)
                }
                out.writeInt(if (evAvailable) 1 else 0)
                out.writeInt(if (showManagePaymentMethod) 1 else 0)
                // The nullable string is written as is; readString on the other side can return
                // null to match.
                out.writeString(smartCallFeeRange)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<AvailableConfigResponse> {
                        override fun createFromParcel(parcel: Parcel): AvailableConfigResponse {
                                val naAvailable = parcel.readInt() != 0
                                val productAvailable = parcel.readInt() != 0
                                val reservationAvailable = parcel.readInt() != 0
                                // LinkedHashMap keeps the pairs in the order they were written, so
                                // iteration order survives the round trip.
                                val reservationFeeMap = LinkedHashMap<String, Double>().apply {
                                        (0 until parcel.readInt()).forEach {
                                                // The key is asserted non-null, so a null key in the
                                                // Parcel throws NullPointerException.
                                                put(parcel.readString()!!, parcel.readDouble())
                                        }
                                }
                                val evAvailable = parcel.readInt() != 0
                                val showManagePaymentMethod = parcel.readInt() != 0
                                val smartCallFeeRange = parcel.readString()
                                return AvailableConfigResponse(
                                        naAvailable = naAvailable,
                                        productAvailable = productAvailable,
                                        reservationAvailable = reservationAvailable,
                                        reservationFeeMap = reservationFeeMap,
                                        evAvailable = evAvailable,
                                        showManagePaymentMethod = showManagePaymentMethod,
                                        smartCallFeeRange = smartCallFeeRange
                                )
                        }

                        override fun newArray(size: Int): Array<AvailableConfigResponse?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
