/*
 * Describes how a booking was cancelled, as a sealed set of parcelable cases. AdvBookingNoShow
 * writes its ride, fee and currency in order, and its creator reads them back in that same order.
 * The three singleton objects each write one placeholder int, which their creators read and
 * discard before returning the existing instance. Nothing in the written payload identifies which
 * subtype it is, so a reader must already know which CREATOR to call.
 */
package io.cyvenor.tada.rider.view.booking

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.rider.model.RideModel

sealed interface CancelType : Parcelable {
    data class AdvBookingNoShow(
        val ride: RideModel,
        val riderCancellationFee: Double,
        val currency: String
    ) : CancelType {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            // The ride is written inline first, so createFromParcel must read it first through
            // RideModel.CREATOR before the fee and currency.
            ride.writeToParcel(out, flags)
            writeDouble(riderCancellationFee)
            writeString(currency)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<AdvBookingNoShow> = object: Parcelable.Creator<AdvBookingNoShow> {
                override fun createFromParcel(parcel: Parcel): AdvBookingNoShow = with(parcel) {
                    AdvBookingNoShow(
                        RideModel.CREATOR.createFromParcel(this),
                        readDouble(),
                        readString()!!
                    )
                }

                override fun newArray(size: Int): Array<AdvBookingNoShow?> = arrayOfNulls(size)
            }
        }
    }

    object DriverCancelled : CancelType {
        @JvmField val CREATOR: Parcelable.Creator<DriverCancelled> = object: Parcelable.Creator<DriverCancelled> {
            // The placeholder int is read to keep the parcel position in step with writeToParcel;
            // its value is not checked.
            override fun createFromParcel(parcel: Parcel) = DriverCancelled.also {
                parcel.readInt()
            }
            override fun newArray(size: Int): Array<DriverCancelled?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            // Placeholder int 1, so the object still occupies a slot in the parcel.
            writeInt(1)
        }
    }

    object RebookAvailable : CancelType {
        @JvmField val CREATOR: Parcelable.Creator<RebookAvailable> = object: Parcelable.Creator<RebookAvailable> {
            // Same as DriverCancelled: consume the placeholder and return the singleton.
            override fun createFromParcel(parcel: Parcel) = RebookAvailable.also {
                parcel.readInt()
            }
            override fun newArray(size: Int): Array<RebookAvailable?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeInt(1)
        }
    }

    object RiderCancelled : CancelType {
        @JvmField val CREATOR: Parcelable.Creator<RiderCancelled> = object: Parcelable.Creator<RiderCancelled> {
            // Consumes the placeholder and returns the one shared RiderCancelled instance.
            override fun createFromParcel(parcel: Parcel) = RiderCancelled.also {
                parcel.readInt()
            }
            override fun newArray(size: Int): Array<RiderCancelled?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeInt(1)
        }
    }
}
