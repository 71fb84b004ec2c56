/*
 * Holds a code, payment details and optional ride or delivery-ride data, named for JSON by the
 * Gson annotations and flattened into an Android Parcel by hand. writeToParcel emits the four
 * strings and then, for each nested object, a presence flag followed by that object's own fields.
 * The CREATOR companion reads them back in the same sequence. Field order and flags are the only
 * framing, so any change on one side must be mirrored on the other.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AvailableCouponParam(
        @SerializedName("code")
        val code: String?,

        @SerializedName("paymentMethod")
        val paymentMethod: String?,

        @SerializedName("paymentItemUuid")
        val paymentItemUuid: String?,

        @SerializedName("creditCardIssuer")
        val creditCardIssuer: String?,

        @SerializedName("ride")
        val ride: AvailableCouponRide?,

        @SerializedName("deliveryRide")
        val deliveryRide: AvailableCouponDeliveryRide?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(paymentMethod)
        dest.writeString(paymentItemUuid)
        dest.writeString(creditCardIssuer)
        // Flag 0 means absent and nothing follows. Flag 1 means the ride's fields come next,
        // written inline without a class name, so the reader must already know the type.
        if (ride == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ride.writeToParcel(dest, flags)
        }
        if (deliveryRide == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deliveryRide.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AvailableCouponParam> {

        override fun createFromParcel(parcel: Parcel): AvailableCouponParam {
            return AvailableCouponParam(
                    code = parcel.readString(),
                    paymentMethod = parcel.readString(),
                    paymentItemUuid = parcel.readString(),
                    creditCardIssuer = parcel.readString(),
                    ride =
                    if (parcel.readInt() == 0) {
                        null
                    }
                    else {
                        // Reads the ride through its own CREATOR companion, matching the inline
                        // write of its fields above.
                        AvailableCouponRide.createFromParcel(parcel)
                    },
                    deliveryRide =
                    if (parcel.readInt() == 0) {
                        null
                    }
                    else {
                        // parcelableCreator looks up the CREATOR of the delivery-ride type, which
                        // must undo what deliveryRide.writeToParcel wrote.
                        parcelableCreator<AvailableCouponDeliveryRide>().createFromParcel(parcel)
                    }
            )
        }

        override fun newArray(size: Int): Array<AvailableCouponParam?> {
            return arrayOfNulls(size)
        }
    }
}
