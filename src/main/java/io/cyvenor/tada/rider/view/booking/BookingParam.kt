/*
 * Carries the booking screen's start parameters across an Android Parcel by writing every field in
 * a fixed order that CREATOR reads back in exactly the same order. Nullable ints, enums and nested
 * parcelables are each preceded by a 0/1 presence flag, while enums travel as their name strings
 * and are restored with valueOf. Any change to the order or flags in writeToParcel has to be
 * mirrored in createFromParcel, or every later field is read from the wrong position.
 */
package io.cyvenor.tada.rider.view.booking

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.RideDestination
import io.cyvenor.tada.rider.model.RiderOptionType
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType

data class BookingParam(
    val region: String,
    val city: String,
    val searchPlaceType: SearchPlaceType,
    val initialLocation: LocationInfoModel?,
    val productType: Int?,
    val isStudentFleet: Boolean,
    val productCode: String?,
    val carType: Int?,
    val riderOptionType: RiderOptionType?,
    val syroLix: RideDestination?,
    val prevBookingInfo: BookingInfo?,
    val startWithBooking: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(region)
        writeString(city)
        // Stored as the constant's name, so renaming a SearchPlaceType constant makes valueOf
        // throw IllegalArgumentException for parcels written before the rename.
        writeString(searchPlaceType.name)

        // writeParcelable records the class name itself and handles null, so no presence flag is
        // written here; the reader passes a class loader to resolve that name.
        writeParcelable(initialLocation, flags)

        // Presence flag: productType 3 writes 1 then 3, while null writes only 0, so the reader
        // consumes a single int and skips the value.
        if (productType == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(productType)
        }

        writeInt((if (isStudentFleet) 1 else 0))

        writeString(productCode)

        if (carType == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(carType)
        }

        if (riderOptionType == null) writeInt(0)
        else {
            writeInt(1)
            writeString(riderOptionType.name)
        }

        if (syroLix == null) writeInt(0)
        else {
            writeInt(1)
            // Written inline without a class name, so the reader must call RideDestination.CREATOR
            // directly rather than readParcelable.
            syroLix.writeToParcel(out, flags)
        }

        if (prevBookingInfo == null) writeInt(0)
        else {
            writeInt(1)
            prevBookingInfo.writeToParcel(out, flags)
        }

        // Last field written, and the last one read by createFromParcel.
        writeInt(if (startWithBooking) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BookingParam> = object: Parcelable.Creator<BookingParam> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // The !! on region and city holds because writeToParcel only ever writes them from
                // non-null properties.
                BookingParam(
                    region = readString()!!,
                    city = readString()!!,
                    searchPlaceType = SearchPlaceType.valueOf(readString()!!),
                    initialLocation = readParcelable<LocationInfoModel>(
                        BookingParam::class.java.classLoader
                    ),
                    productType = if (readInt() == 0) null else readInt(),
                    isStudentFleet = readInt() != 0,
                    productCode = readString(),
                    carType = if (readInt() == 0) null else readInt(),
                    riderOptionType = if (readInt() == 0) null else RiderOptionType.valueOf(readString()!!),
                    syroLix = if (readInt() == 0) null else RideDestination.CREATOR.createFromParcel(this),
                    prevBookingInfo = if (readInt() != 0) BookingInfo.CREATOR.createFromParcel(parcel) else null,
                    startWithBooking = readInt() != 0
                )
            }
            override fun newArray(size: Int): Array<BookingParam?> = arrayOfNulls(size)
        }
    }
}
