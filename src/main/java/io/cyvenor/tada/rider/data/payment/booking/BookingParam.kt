/*
 * Carries the inputs of a booking flow (region, pickup, destination and way points, product
 * choice, previous booking, reservation date, payment) and flattens them into an Android Parcel so
 * they can pass between components. writeToParcel and BookingParamCreator.createFromParcel must
 * handle the fields in exactly the same order, because a Parcel holds no field names. Nullable
 * primitives, enums and the nested BookingInfo are each preceded by an int flag, 0 for null and 1
 * for present. Enums travel as their name strings, and the way point list travels as a count
 * followed by its entries.
 */
package io.cyvenor.tada.rider.data.payment.booking

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.RideDestination
import io.cyvenor.tada.rider.data.legacy.app.RiderOptionType
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel

/**
 * Booking About Params
 */

data class BookingParam(
        // region info
        val region: String,
        val city: String,
        val searchPlaceType: SearchPlaceType,
        // Rider Location
        val initialLocation: LocationInfoModel,
        val destination: LocationInfoModel?,
        val wayPoints: List<LocationInfoModel>?,
        val productType: Int?,
        val productId: Long?,
        val isStudentFleet: Boolean,
        val productCode: String?,
        val carType: Int?,
        val riderOptionType: RiderOptionType?,
        val syroLix: RideDestination?,
        val prevBookingInfo: BookingInfo?,
        val startWithBooking: Boolean,
        val isQuickBooking: Boolean,
        // on reservation
        val reservationDate: String?,
        val selectedPayment: PaymentMethodModel?
) : Parcelable {

    /**
     * Returns 0 because the flattened form carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
    /**
     * Any change here must be mirrored in createFromParcel; a single missing or extra write shifts
     * every later read onto the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(region)
            writeString(city)
            // Stored by name, so renaming a SearchPlaceType constant makes older parcels fail in
            // valueOf when they are read.
            writeString(searchPlaceType.name)
            writeParcelable(initialLocation, flags)
            // writeParcelable records null itself, so nullable Parcelable fields need no separate
            // presence flag.
            writeParcelable(destination, flags)
            // The flag keeps null apart from an empty list: null writes 0, an empty list writes 1,
            // 0, and two way points write 1, 2 followed by both entries.
            if (wayPoints == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // size first, then each way point
                writeInt(wayPoints.size)
                for (wayPoint in wayPoints) {
                    writeParcelable(wayPoint, flags)
                }
            }
            // A boxed Int? cannot be written directly, so a flag comes first; productType 5 writes
            // 1, 5, and null writes only 0.
            if (productType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(productType)
            }
            if (productId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(productId)
            }
            // Booleans are stored as ints, 1 for true and 0 for false.
            writeInt(if (isStudentFleet) 1 else 0)
            // writeString accepts null, so nullable strings need no flag.
            writeString(productCode)

            if (carType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(carType)
            }

            if (riderOptionType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(riderOptionType.name)
            }
            writeParcelable(syroLix, flags)

            if (prevBookingInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // BookingInfo is written inline without a class name, so the reader has to call
                // BookingInfo.CREATOR directly instead of readParcelable.
                prevBookingInfo.writeToParcel(this, flags)
            }

            writeInt(if (startWithBooking) 1 else 0)
            writeInt(if (isQuickBooking) 1 else 0)

            writeString(reservationDate)
            writeParcelable(selectedPayment, flags)

        }
    }

    @SuppressLint("ParcelClassLoader")
    class BookingParamCreator : Parcelable.Creator<BookingParam> {

        /**
         * Reads the values back in write order. region, city and initialLocation are forced with
         * !!, so a parcel that holds null in any of those positions throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): BookingParam {
            val region = parcel.readString()
            val city = parcel.readString()
            val searchPlaceType = SearchPlaceType.valueOf(parcel.readString()!!)
            // BookingParam's class loader is passed so the framework can resolve the concrete
            // Parcelable class named in the parcel.
            val initialLocation = parcel.readParcelable<LocationInfoModel>(BookingParam::class.java.classLoader)
            val destination = parcel.readParcelable<LocationInfoModel>(BookingParam::class.java.classLoader)
            val wayPoints = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The capacity comes from the stored count, and each entry is forced non-null to
                // match the non-null element type.
                val list = ArrayList<LocationInfoModel>(size)
                for (i in 0 until size) {
                    list.add(parcel.readParcelable<LocationInfoModel>(BookingParam::class.java.classLoader)!!)
                }
                list
            }
            val productType = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val productId = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            // Any nonzero int reads as true.
            val isStudentFleet = parcel.readInt() != 0
            val productCode = parcel.readString()
            val carType = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val riderOptionType = if (parcel.readInt() == 0) {
                null
            } else {
                RiderOptionType.valueOf(parcel.readString()!!)
            }
            val syroLix = parcel.readParcelable<RideDestination>(BookingParam::class.java.classLoader)
            val prevBookingInfo = if (parcel.readInt() == 0) {
                null
            } else {
                // This consumes exactly the bytes that prevBookingInfo.writeToParcel produced, so
                // the fields that follow line up again.
                BookingInfo.CREATOR.createFromParcel(parcel)
            }

            val startWithBooking = parcel.readInt() != 0
            val isQuickBooking = parcel.readInt() != 0
            val reservationDate = parcel.readString()
            val selectedPayment = parcel.readParcelable<PaymentMethodModel>(BookingParam::class.java.classLoader)

            return BookingParam(region!!,
                    city!!,
                    searchPlaceType,
                    initialLocation!!,
                    destination,
                    wayPoints,
                    productType,
                    productId,
                    isStudentFleet,
                    productCode,
                    carType,
                    riderOptionType,
                    syroLix,
                    prevBookingInfo,
                    startWithBooking,
                    isQuickBooking,
                    reservationDate,
                    selectedPayment)


        }

        /**
         * Gives the framework a null-filled array of the requested length when it rebuilds arrays
         * of BookingParam.
         */
        override fun newArray(size: Int): Array<BookingParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingParam> = BookingParamCreator()
    }
}
