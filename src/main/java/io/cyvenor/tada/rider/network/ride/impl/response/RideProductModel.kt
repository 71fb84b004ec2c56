/*
 * Holds one ride product parsed from JSON through Gson's SerializedName keys, and lets it travel
 * through Android Parcels. writeToParcel emits the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must always change
 * together. Each nullable number is written as an int presence flag, followed by the value only
 * when present. Booleans are written as the ints 1 or 0.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RideProductModel(
    @SerializedName("available_payment_methods")
    val available_payment_methods: List<String> = emptyList(),
    @SerializedName("car_type")
    val car_type: Int,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("customer_pay_fee")
    val customerPayFee: Boolean,
    @SerializedName("display_order")
    val display_order: Int,
    @SerializedName("display_price")
    val display_price: String? = null,
    @SerializedName("display_seat")
    val display_seat: String? = null,
    @SerializedName("seat_count")
    val seat_count: Int,
    @SerializedName("fare_type")
    val fareType: Int? = null,
    @SerializedName("id")
    val id: Long = -1,
    @SerializedName("is_na")
    val is_na: Boolean = false,
    @SerializedName("min_price")
    val min_price: Double? = null,
    @SerializedName("base_price")
    val basePrice: Double? = null,
    @SerializedName("price")
    val price: Double? = null,
    @SerializedName("region")
    val region: String? = null,
    @SerializedName("region_id")
    val region_id: Int? = null,
    @SerializedName("search_key")
    val search_key: String? = null,
    @SerializedName("type")
    val type: Int
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This property is non-null, which is what allows the reader to assert
        // createStringArrayList with !!.
        dest.writeStringList(available_payment_methods)
        dest.writeInt(car_type)
        dest.writeString(code)
        dest.writeString(currency)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (customerPayFee) 1 else 0)
        dest.writeInt(display_order)
        dest.writeString(display_price)
        dest.writeString(display_seat)
        dest.writeInt(seat_count)
        // A null fareType writes only the flag 0, while a value of 3 writes 1 and then 3, so the
        // reader consumes either one int or two.
        if (fareType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fareType)
        }
        dest.writeLong(id)
        dest.writeInt(if (is_na) 1 else 0)
        // min_price, basePrice and price each get their own flag in the same scheme as fareType,
        // with a double as the payload.
        if (min_price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(min_price)
        }
        if (basePrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(basePrice)
        }
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(price)
        }
        // writeString accepts null itself, so the nullable strings need no presence flag.
        dest.writeString(region)
        if (region_id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(region_id)
        }
        dest.writeString(search_key)
        dest.writeInt(type)
    }

    companion object CREATOR : Parcelable.Creator<RideProductModel> {
        /**
         * Kotlin evaluates named arguments in the order they are written, which keeps each read
         * aligned with the field written at the same position.
         */
        override fun createFromParcel(parcel: Parcel): RideProductModel {
            // The !! on the list and on currency rely on writeToParcel having written those
            // non-null properties. For each flagged field, the flag is read first and the value is
            // read only when the flag is nonzero.
            return RideProductModel(
                available_payment_methods = parcel.createStringArrayList()!!,
                car_type = parcel.readInt(),
                code = parcel.readString(),
                currency = parcel.readString()!!,
                customerPayFee = parcel.readInt() != 0,
                display_order = parcel.readInt(),
                display_price = parcel.readString(),
                display_seat = parcel.readString(),
                seat_count = parcel.readInt(),
                fareType = if (parcel.readInt() == 0) null else parcel.readInt(),
                id = parcel.readLong(),
                is_na = parcel.readInt() != 0,
                min_price = if (parcel.readInt() == 0) null else parcel.readDouble(),
                basePrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
                price = if (parcel.readInt() == 0) null else parcel.readDouble(),
                region = parcel.readString(),
                region_id = if (parcel.readInt() == 0) null else parcel.readInt(),
                search_key = parcel.readString(),
                type = parcel.readInt()
            )
        }

        /**
         * Lets the platform allocate typed arrays of this class, with every slot initially null.
         */
        override fun newArray(size: Int): Array<RideProductModel?> {
            return arrayOfNulls(size)
        }
    }
}
