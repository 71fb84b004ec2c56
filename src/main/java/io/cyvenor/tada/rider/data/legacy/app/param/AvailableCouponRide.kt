/*
 * Describes a ride for a coupon lookup: stops, car and ride types, price parts, currency, place,
 * fee flag, time and product id. Every field is nullable and every field but productId has a
 * default, so callers must pass productId. Each nullable number or boolean is parcelled as a
 * presence int followed by the value, while strings go straight through writeString, which encodes
 * null itself. The list of stops is framed by a presence flag and a count, with every element
 * written as a Parcelable. createFromParcel undoes writeToParcel field by field in the identical
 * order.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.common.models.LocationInfoModel

data class AvailableCouponRide(
        @SerializedName("locs")
        val locs: List<LocationInfoModel>? = null,

        @SerializedName("carType")
        val carType: String? = null,

        @SerializedName("rideType")
        val rideType: String? = null,

        @SerializedName("price")
        val price: Double? = null,

        @SerializedName("optionPrice")
        val optionPrice: Double? = null,

        @SerializedName("smartCallPrice")
        val smartCallPrice: Double? = null,

        @SerializedName("reservationFee")
        val reservationFee: Double? = null,

        @SerializedName("currency")
        val currency: String? = null,

        @SerializedName("region")
        val region: String? = null,

        @SerializedName("city")
        val city: String? = null,

        @SerializedName("withApplicationFee")
        val withApplicationFee: Boolean? = null,

        @SerializedName("datetime")
        val dateTime: String? = null,

        @SerializedName("productId")
        val productId: Long?

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Layout is flag, then count, then each location. Two stops write 1, 2, loc, loc, a null
        // list writes only 0, and an empty list writes 1, 0.
        if (locs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(locs.size)
            locs.forEach {
                // writeParcelable stores the element's class name before its data, which lets
                // readParcelable pick the matching creator.
                dest.writeParcelable(it, flags)
            }
        }
        dest.writeString(carType)
        dest.writeString(rideType)
        // A primitive double cannot carry null, so a 0 flag stands for it: a price of 12.5 writes
        // 1 then 12.5, and a null price writes just 0.
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(price)
        }
        if (optionPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(optionPrice)
        }
        if (smartCallPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(smartCallPrice)
        }
        if (reservationFee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(reservationFee)
        }
        dest.writeString(currency)
        dest.writeString(region)
        dest.writeString(city)
        if (withApplicationFee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The boolean is stored as an int after its flag, so false becomes 1, 0, true becomes
            // 1, 1, and null is 0 alone.
            dest.writeInt(if (withApplicationFee) 1 else 0)
        }
        dest.writeString(dateTime)
        if (productId == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeLong(productId)
        }
    }

    companion object CREATOR : Parcelable.Creator<AvailableCouponRide> {

        override fun createFromParcel(parcel: Parcel): AvailableCouponRide {
            val locs =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // This count bounds the loop below, so a zero count yields an empty list,
                        // which stays distinct from the null returned for flag 0.
                        val size = parcel.readInt()

                        val temp: ArrayList<LocationInfoModel> = arrayListOf()

                        (0 until size).forEach { _ ->
                            temp.add(parcel.readParcelable(AvailableCouponRide::class.java.classLoader)!!)
                        }

                        temp
                    }
            // Kotlin evaluates named arguments in the order they are written, so the sequence of
            // reads in this call must match writeToParcel exactly.
            return AvailableCouponRide(
                    locs = locs,
                    carType = parcel.readString(),
                    rideType = parcel.readString(),
                    price =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readDouble()
                    },
                    optionPrice =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readDouble()
                    },
                    smartCallPrice =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readDouble()
                    },
                    reservationFee =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readDouble()
                    },
                    currency = parcel.readString(),
                    region = parcel.readString(),
                    city = parcel.readString(),
                    withApplicationFee =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Any nonzero int after a 1 flag reads as true.
                        parcel.readInt() != 0
                    },
                    dateTime = parcel.readString(),
                    productId =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    }
            )
        }

        override fun newArray(size: Int): Array<AvailableCouponRide?> {
            return arrayOfNulls(size)
        }
    }
}
