/*
 * Carries a rider's booking choices (pickup, ordered destinations, payment, coupon, corporate trip
 * details, trip tags) and flattens them into an Android Parcel. writeToParcel writes the fields in
 * a fixed sequence, and CREATOR.createFromParcel reads them back in exactly that sequence, so any
 * change to one must be mirrored in the other. Booleans travel as 1/0 ints, and the nullable enum
 * and Int are preceded by a presence flag.
 */
package io.cyvenor.tada.rider.data.payment.booking

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.easiway.PaymentType
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel

data class BookingInfo(
    val pickUp: LocationInfoModel,
    val destinations: ArrayList<LocationInfoModel>,
    val selectedCouponCode: String?,
    val isSmartCall: Boolean,
    val paymentMethod: PaymentMethodModel,
    val riderNote: String,
    val shareLiveLocation: Boolean,
    val selectedProductCode: String?,
    val cancelType: CancelType?,
    val businessPurpose: Boolean,
    val corpTripTag: String?,
    val corpOnetimeCode: String?,
    val corpTripReason: String?,
    val paymentType: PaymentType?,
    val isOneTimeCodeRequired: Boolean,
    val isTripReasonRequired: Boolean,
    val tripTagList: List<String>,
    val selectedTripTagIndex: Int?
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(pickUp, flags)
            // The count is written before the elements so the reader knows how many parcelables
            // follow.
            writeInt(destinations.size)
            destinations.forEach { writeParcelable(it, flags) }
            writeString(selectedCouponCode)
            // True is written as 1 and false as 0, and the reader treats any nonzero value as
            // true.
            writeInt(if (isSmartCall) 1 else 0)
            writeParcelable(paymentMethod, flags)
            writeString(riderNote)
            writeInt(if (shareLiveLocation) 1 else 0)
            writeString(selectedProductCode)
            // A null cancelType goes through writeParcelable as a null marker, and readParcelable
            // later returns null for it.
            writeParcelable(cancelType, flags)
            writeInt(if (businessPurpose) 1 else 0)
            writeString(corpTripTag)
            writeString(corpOnetimeCode)
            writeString(corpTripReason)
            // nullable values are prefixed with a presence flag
            paymentType?.let {
                writeInt(1)
                // The enum is stored by its constant name, so reading uses valueOf, which throws
                // if the name is not a constant of PaymentType.
                writeString(it.name)
            } ?: writeInt(0)
            writeInt(if (isOneTimeCodeRequired) 1 else 0)
            writeInt(if (isTripReasonRequired) 1 else 0)
            writeStringList(tripTagList)
            // For example, index 2 writes 1 then 2, while null writes only 0, so the reader
            // consumes a second int only when the flag is nonzero.
            selectedTripTagIndex?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingInfo> = object : Parcelable.Creator<BookingInfo> {
            // Kotlin evaluates named arguments in the order they appear at the call, so this list
            // order is the read order and must match writeToParcel.
            override fun createFromParcel(source: Parcel) = BookingInfo(
                pickUp = source.readParcelable(BookingInfo::class.java.classLoader)!!,
                destinations = arrayListOf<LocationInfoModel>().apply {
                    // the size was written first so we know how many to read.
                    (1..source.readInt()).forEach {
                        // A count of 0 gives the empty range 1..0, so no elements are read.
                        this.add(source.readParcelable(BookingInfo::class.java.classLoader)!!)
                    }
                },
                selectedCouponCode = source.readString(),
                isSmartCall = source.readInt() != 0,
                paymentMethod = source.readParcelable(BookingInfo::class.java.classLoader)!!,
                riderNote = source.readString()!!,
                shareLiveLocation = source.readInt() != 0,
                selectedProductCode = source.readString(),
                cancelType = source.readParcelable(BookingInfo::class.java.classLoader),
                businessPurpose = source.readInt() != 0,
                corpTripTag = source.readString(),
                corpOnetimeCode = source.readString(),
                corpTripReason = source.readString(),
                paymentType = if (source.readInt() == 0) null else PaymentType.valueOf(source.readString()!!),
                isOneTimeCodeRequired = source.readInt() != 0,
                isTripReasonRequired = source.readInt() != 0,
                tripTagList = source.createStringArrayList()!!,
                selectedTripTagIndex = if (source.readInt() == 0) null else source.readInt()
            )

            override fun newArray(size: Int): Array<BookingInfo?> = arrayOfNulls(size)
        }
    }
}
