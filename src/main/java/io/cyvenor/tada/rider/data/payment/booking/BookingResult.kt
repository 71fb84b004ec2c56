/*
 * Holds the outcome of a booking payment step (pay status, total fare, card gateway, payment
 * methods, fixed-fare flag and car type), with every field nullable. It writes itself to an
 * Android Parcel and reads itself back through BookingResultCreator. The enum and Boolean fields
 * go out as a 0/1 presence flag followed by the value, with enums written by name, while strings
 * are written directly. Reading depends on the creator consuming values in the same order they
 * were written.
 */
package io.cyvenor.tada.rider.data.payment.booking

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.rider.data.legacy.app.PayStatus
import el.CarType

data class BookingResult(
        val payStatus: PayStatus?,
        val totalFare: String?,
        val cardGateway: String?,
        val paymentMethods: String?,
        val isFixedFare: Boolean?,
        val carType: CarType?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Null writes only 0; otherwise 1 is followed by the enum name, which must still exist
            // in PayStatus when the parcel is read.
            if (payStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(payStatus.name)
            }
            writeString(totalFare)
            writeString(cardGateway)
            writeString(paymentMethods)

            // Encodes three states: null writes 0, true writes 1, 1 and false writes 1, 0.
            if (isFixedFare == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isFixedFare) 1 else 0)
            }

            if (carType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(carType.name)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingResult> = BookingResultCreator()
    }

    @SuppressLint("ParcelClassLoader")
    class BookingResultCreator : Parcelable.Creator<BookingResult> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the reads happen in parameter
         * order, which matches the write order; reordering the parameters would misread the
         * parcel.
         */
        override fun createFromParcel(parcel: Parcel) : BookingResult
                = BookingResult(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    PayStatus.valueOf(parcel.readString()!!)
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // valueOf throws IllegalArgumentException if the stored name is not a CarType
                    // constant.
                    CarType.valueOf(parcel.readString()!!)
                })

        /**
         * Supplies a null-filled array of the requested size for the framework.
         */
        override fun newArray(size: Int): Array<BookingResult?> {
            return arrayOfNulls(size)
        }
    }
}
