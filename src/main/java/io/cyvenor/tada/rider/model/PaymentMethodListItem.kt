/*
 * Pairs a payment method with its list status and makes the pair Parcelable by hand. Both enum
 * constants are written by name and rebuilt with valueOf, in the same order.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentMethodListItem(
    val payment: PaymentMethods,
    val paymentItemStatus: PaymentItemStatus = PaymentItemStatus.Normal,
) : Parcelable {

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads the values back in this order, payment first and then status.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(payment.name)
        out.writeString(paymentItemStatus.name)
    }

    /**
     * Throws if a read string is null or is not a current constant name, for example after an enum
     * constant is renamed.
     */
    class Creator : Parcelable.Creator<PaymentMethodListItem> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodListItem {
            return PaymentMethodListItem(
                payment = PaymentMethods.valueOf(parcel.readString()!!),
                paymentItemStatus = PaymentItemStatus.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<PaymentMethodListItem?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethodListItem> = Creator()
    }


}
