/*
 * Carries a restricted-area event, with the current and previous pickup and destinations, the
 * previous product choice and an error message, as a Parcelable so it can be passed through
 * Android parcels. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel
 * reads them back in exactly that order, so any field added or moved must change in both places.
 * Nullable numbers and the option enum are written as an int presence flag and then the value.
 * Enums travel as their constant names, and lists travel as a count followed by each element.
 */
package io.cyvenor.tada.rider.view.booking

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.RiderOptionType
import app.location10.RestrictedLocationType

data class RestrictedAreaEvent(
    val type: RestrictedLocationType,
    val initialLocation: LocationInfoModel? = null,
    val prevNaPickUp: Boolean = false,
    val prevPickUp: LocationInfoModel?,
    val prevDestinations: List<LocationInfoModel>,
    val pickUp: LocationInfoModel?,
    val destinations: List<LocationInfoModel>,
    val prevProductCode: String?,
    val prevCarType: Int?,
    val prevProductType: Int?,
    val prevProductId: Long?,
    val prevRiderOptionType: RiderOptionType?,
    val errorMessage: String?
) : Parcelable {

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is written by constant name, and the reader restores it with valueOf, so
        // renaming a constant makes reading a parcel that holds the old name throw.
        dest.writeString(type.name)
        dest.writeParcelable(initialLocation, flags)
        // The boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (prevNaPickUp) 1 else 0)
        dest.writeParcelable(prevPickUp, flags)
        // The count lets the reader know how many elements follow. For example, two previous
        // destinations write 2 and then two parcelables.
        dest.writeInt(prevDestinations.size)
        prevDestinations.forEach { dest.writeParcelable(it, flags) }
        dest.writeParcelable(pickUp, flags)
        dest.writeInt(destinations.size)
        destinations.forEach { dest.writeParcelable(it, flags) }
        // writeString accepts null itself, so this field needs no presence flag.
        dest.writeString(prevProductCode)
        // A null value writes only 0. A value of 5 writes 1 and then 5, and the reader checks the
        // flag before it reads the value.
        if (prevCarType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(prevCarType)
        }
        if (prevProductType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(prevProductType)
        }
        if (prevProductId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The ID is written as a long, so the reader must use readLong to stay aligned with
            // the following fields.
            dest.writeLong(prevProductId)
        }
        if (prevRiderOptionType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The option enum is sent by name, like type, but only after a 1 flag.
            dest.writeString(prevRiderOptionType.name)
        }
        dest.writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RestrictedAreaEvent> =
            object : Parcelable.Creator<RestrictedAreaEvent> {

                // The suppression covers the casts of the two read lists to
                // List<LocationInfoModel> further down.
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(source: Parcel): RestrictedAreaEvent {
                    val type: RestrictedLocationType =
                        RestrictedLocationType.valueOf(source.readString()!!)
                    val initialLocation: LocationInfoModel? = source.readParcelable(RestrictedAreaEvent::class.java.classLoader)
                    val prevNaPickUp: Boolean = when (source.readInt()) {
                        0 -> false
                        else -> true
                    }
                    val prevPickUp: LocationInfoModel? = source.readParcelable(RestrictedAreaEvent::class.java.classLoader)
                    val prevDestinationsSize = source.readInt()
                    // The list is typed as nullable because readParcelable returns a nullable
                    // value. It is read with the count written just before it.
                    val prevDestinations: MutableList<LocationInfoModel?> = mutableListOf<LocationInfoModel?>().apply {
                        repeat(prevDestinationsSize) {
                            add(source.readParcelable(RestrictedAreaEvent::class.java.classLoader))
                        }
                    }
                    val pickUp: LocationInfoModel? = source.readParcelable(RestrictedAreaEvent::class.java.classLoader)
                    val destinationsSize = source.readInt()
                    val destinations: MutableList<LocationInfoModel?> = mutableListOf<LocationInfoModel?>().apply {
                        repeat(destinationsSize) {
                            add(source.readParcelable(RestrictedAreaEvent::class.java.classLoader))
                        }
                    }
                    val prevProductCode: String? = source.readString()
                    val prevCarType: Int? = when (source.readInt()) {
                        0 -> null
                        else -> source.readInt()
                    }
                    val prevProductType: Int? = when (source.readInt()) {
                        0 -> null
                        else -> source.readInt()
                    }
                    val prevProductId: Long? = when (source.readInt()) {
                        0 -> null
                        else -> source.readLong()
                    }
                    // A flag of 0 means the previous option was null. Any other flag means a name
                    // string follows.
                    val prevRiderOptionType = when (source.readInt()) {
                        0 -> null
                        else -> RiderOptionType.valueOf(source.readString()!!)
                    }
                    val errorMessage: String? = source.readString()

                    return RestrictedAreaEvent(
                        type = type,
                        initialLocation = initialLocation,
                        prevNaPickUp = prevNaPickUp,
                        prevPickUp = prevPickUp,
                        prevDestinations = prevDestinations as List<LocationInfoModel>,
                        pickUp = pickUp,
                        destinations = destinations as List<LocationInfoModel>,
                        prevProductCode = prevProductCode,
                        prevCarType = prevCarType,
                        prevProductType = prevProductType,
                        prevProductId = prevProductId,
                        prevRiderOptionType = prevRiderOptionType,
                        errorMessage = errorMessage
                    )
                }

                // The Creator contract uses this to build typed arrays, and each slot starts as
                // null.
                override fun newArray(size: Int): Array<RestrictedAreaEvent?> = arrayOfNulls(size)
            }
    }
}
