/*
 * Describes one ride product as Gson reads it from JSON and as it travels between Android
 * components in a Parcel. Integer codes for car type, fare type and product type are kept raw and
 * are only mapped to their types when carType, fareType or productType is read. writeToParcel and
 * createFromParcel mirror each other by position, and both follow the constructor's parameter
 * order. Adding, removing or reordering a field therefore means changing all three together.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import el.CarType
import app.locale.ServiceType

data class RideProductModel(

        @SerializedName("available_payment_methods")
        val available_payment_methods: List<String>  =  emptyList(),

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
        val _fareType: Int? = null,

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
        val _type: Int
) : Parcelable {

    val carType: CarType get() = CarType.fromValue(car_type)

    /**
     * The !! throws whenever FareType.fromValue returns null for the stored code, so read this
     * only when _fareType is known to map to a FareType.
     */
    val fareType: FareType get() = FareType.fromValue(_fareType)!!

    val productType: ServiceType get() = ServiceType.findByCodeOrDefault(_type)

    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written with a leading presence flag (0 = null, 1 = value follows).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This is always a non-null list here, which is what lets createFromParcel assert the
        // result of createStringArrayList.
        parcel.writeStringList(available_payment_methods)
        parcel.writeInt(car_type)
        parcel.writeString(code)
        parcel.writeString(currency)
        // Booleans go as 1 or 0 and come back as true for any nonzero int.
        parcel.writeInt(if (customerPayFee) 1 else 0)
        parcel.writeInt(display_order)
        parcel.writeString(display_price)
        parcel.writeString(display_seat)
        parcel.writeInt(seat_count)
        // Example: a _fareType of 3 writes the ints 1 then 3, while null writes only 0. The reader
        // reads the flag and skips the value when it is 0.
        if (_fareType == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            parcel.writeInt(_fareType)
        }
        // The -1 default id is written like any other value, so it survives the round trip
        // unchanged.
        parcel.writeLong(id)
        parcel.writeInt(if (is_na) 1 else 0)
        if (min_price == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            parcel.writeDouble(min_price)
        }
        if (basePrice == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            parcel.writeDouble(basePrice)
        }
        if (price == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
        // Nullable strings need no flag because writeString and readString carry null themselves.
        parcel.writeString(region)
        if (region_id == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            parcel.writeInt(region_id)
        }
        parcel.writeString(search_key)
        parcel.writeInt(_type)


    }

    companion object CREATOR : Parcelable.Creator<RideProductModel> {
        override fun createFromParcel(parcel: Parcel): RideProductModel {
            // Each argument consumes exactly what the matching write produced, in the same order.
            // A flagged field such as fare_type reads its flag first and reads its value only when
            // the flag is nonzero.
            return RideProductModel(
                    parcel.createStringArrayList()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() !=0) parcel.readDouble() else null,
                    if (parcel.readInt() !=0) parcel.readDouble() else null,
                    if (parcel.readInt() !=0) parcel.readDouble() else null,
                    parcel.readString(),
                    if (parcel.readInt() !=0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<RideProductModel?> {
            return arrayOfNulls(size)
        }
    }
}
