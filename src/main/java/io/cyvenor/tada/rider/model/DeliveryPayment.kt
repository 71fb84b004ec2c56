/*
 * Groups the payer and payee transaction fees and an optional payment QR code. Every field is
 * nullable, Gson maps them from JSON by the serialized names, and the object can be passed as a
 * Parcel. writeToParcel and CREATOR use the same sequence: the payer flag and fee, the payee flag
 * and fee, then the QR string. Each fee is written and read in DeliveryPrice's own parcel format.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryPayment(
    @SerializedName("payerTransactionFee")
    val payerTransactionFee: DeliveryPrice? = null,
    @SerializedName("payeeTransactionFee")
    val payeeTransactionFee: DeliveryPrice? = null,
    @SerializedName("paymentQrCode")
    val paymentQrCode: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each fee is preceded by a presence flag: 0 for null, 1 when written
        if (payerTransactionFee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            payerTransactionFee.writeToParcel(dest, flags)
        }

        if (payeeTransactionFee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            payeeTransactionFee.writeToParcel(dest, flags)
        }

        dest.writeString(paymentQrCode)

    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryPayment> = object : Parcelable.Creator <DeliveryPayment> {
            override fun createFromParcel(source: Parcel): DeliveryPayment {
                return DeliveryPayment(
                    payerTransactionFee = if (source.readInt() == 0) null else DeliveryPrice.CREATOR.createFromParcel(source),
                    payeeTransactionFee = if (source.readInt() == 0) null else DeliveryPrice.CREATOR.createFromParcel(source),
                    paymentQrCode = source.readString(),
                )
            }
            override fun newArray(size: Int): Array<DeliveryPayment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
