/*
 * Models the place a rider has picked as a sealed set of Parcelable states, each writing and
 * reading its own payload by hand. The variants holding a LocationInfoModel, a PlaceApiDto or a
 * SpotModel carry data, while the Empty, NotAvailable and MyLocation objects carry none. Extension
 * functions below turn any state into display, main and sub text. Factories turn a null input into
 * Empty, and toParcel maps each state onto a SelectedPlaceParcel tagged with a PlaceWith value.
 */
package io.cyvenor.tada.rider.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import android.content.Context
import app.base2.getDisplayName
import io.cyvenor.tada.R

/**
 * The sealed base has no CREATOR, so a value is read back through its concrete subtype's CREATOR.
 * Parcel.writeParcelable records the runtime class name, which lets readParcelable find that
 * CREATOR.
 */
sealed class SelectedPlace : Parcelable {
    data class WithSpot(
        val spot: SpotModel
    ) : SelectedPlace() {
        /**
         * Writes the spot's fields inline with no class header, so the reader must already know
         * the payload is a SpotModel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            spot.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WithSpot> {
                // parcelableCreator fetches the kotlinx.parcelize CREATOR for SpotModel, which
                // reads back exactly the fields writeToParcel wrote at the current position.
                override fun createFromParcel(parcel: Parcel): WithSpot = WithSpot(parcelableCreator<SpotModel>().createFromParcel(parcel))
                override fun newArray(size: Int): Array<WithSpot?> = arrayOfNulls(size)
            }
        }

    }

    /**
     * This is one of five variants holding a single LocationInfoModel, all written and read the
     * same way, so their payloads match and only the outer class name tells them apart.
     */
    data class WithLocationInfo(
        val locationInfo: LocationInfoModel
    ) : SelectedPlace() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeParcelable stores LocationInfoModel's class name before its fields so the
            // reader can resolve it by name.
            parcel.writeParcelable(locationInfo, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WithLocationInfo> {
                // Resolves LocationInfoModel through this class's loader. The !! throws a
                // NullPointerException if the parcel holds null at this position.
                override fun createFromParcel(parcel: Parcel): WithLocationInfo = WithLocationInfo(parcel.readParcelable(WithLocationInfo::class.java.classLoader)!!)
                override fun newArray(size: Int): Array<WithLocationInfo?> = arrayOfNulls(size)
            }
        }
    }

    data class WithAutocomplete(
        val autoCompleteDto: PlaceApiDto
    ) : SelectedPlace() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(autoCompleteDto, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WithAutocomplete> {
                override fun createFromParcel(parcel: Parcel): WithAutocomplete {
                    return WithAutocomplete(parcel.readParcelable(WithAutocomplete::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<WithAutocomplete?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Built by selectedPlaceAirport, which sets the model's category to AIRPORT before wrapping
     * it.
     */
    data class WithAirport(
        val locationInfo: LocationInfoModel
    ) : SelectedPlace() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(locationInfo, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WithAirport> {
                override fun createFromParcel(parcel: Parcel): WithAirport {
                    return WithAirport(parcel.readParcelable(WithAirport::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<WithAirport?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Although it stores a location, getDisplayText shows the current-location string for it.
     * getMainText and getSubText use the stored model.
     */
    data class AfterSelectedMyLocation(
        val locationInfo: LocationInfoModel
    ) : SelectedPlace() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(locationInfo, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AfterSelectedMyLocation> {
                override fun createFromParcel(parcel: Parcel): AfterSelectedMyLocation = AfterSelectedMyLocation(parcel.readParcelable(AfterSelectedMyLocation::class.java.classLoader)!!)
                override fun newArray(size: Int): Array<AfterSelectedMyLocation?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Has no dedicated getDisplayText branch, so the else case shows its display name via
     * getMainText.
     */
    data class AfterSelected(
        val locationInfo: LocationInfoModel
    ) : SelectedPlace() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(locationInfo, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AfterSelected> {
                override fun createFromParcel(parcel: Parcel): AfterSelected = AfterSelected(parcel.readParcelable(AfterSelected::class.java.classLoader)!!)
                override fun newArray(size: Int): Array<AfterSelected?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * toParcel gives it the same LOCATION_INFO tag as WithLocationInfo, so that conversion loses
     * which of the two it was.
     */
    data class WithMapLocation(
        val locationInfo: LocationInfoModel
    ) : SelectedPlace() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(locationInfo, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WithMapLocation> {
                override fun createFromParcel(parcel: Parcel): WithMapLocation {
                    return WithMapLocation(parcel.readParcelable(WithMapLocation::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<WithMapLocation?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A data-less singleton: getDisplayText shows the where-to prompt for it, and the other text
     * functions return an empty string.
     */
    object Empty : SelectedPlace() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes one placeholder Int, and createFromParcel must consume it so later reads from
            // the same parcel stay aligned.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Empty> {
            override fun createFromParcel(parcel: Parcel): Empty {
                // Consumes the placeholder and returns the singleton, so identity checks against
                // Empty still hold after unparcelling.
                parcel.readInt()
                return Empty
            }

            override fun newArray(size: Int): Array<Empty?> {
                return arrayOfNulls(size)
            }
        }
    }

    object NotAvailable : SelectedPlace() {
        /**
         * A fixed placeholder location holding user-facing fallback text. It belongs to the object
         * and is not written to the parcel.
         */
        val NA_DESTINATION = LocationInfoModel(
            name = "N/A",
            address = "N/A",
            subName = "Please tell the driver where you’re headed",
            code = "SG_TAXI_NA"
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<NotAvailable> {
            override fun createFromParcel(parcel: Parcel): NotAvailable {
                parcel.readInt()
                return NotAvailable
            }

            override fun newArray(size: Int): Array<NotAvailable?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Marks the current position without coordinates; only getDisplayText gives it text, the
     * current-location string.
     */
    object MyLocation : SelectedPlace() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<MyLocation> {
            override fun createFromParcel(parcel: Parcel): MyLocation {
                parcel.readInt()
                return MyLocation
            }

            override fun newArray(size: Int): Array<MyLocation?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * Picks the headline for a selection. Branches are tried in order, and each subtype takes the
 * first one it matches.
 */
fun SelectedPlace.getDisplayText(context: Context): String {
    // The else branch covers AfterSelected, which yields its display name, and NotAvailable, which
    // yields an empty string.
    val text = when (this) {
        is SelectedPlace.WithAutocomplete,
        is SelectedPlace.WithMapLocation,
        is SelectedPlace.WithLocationInfo,
        is SelectedPlace.WithAirport -> getMainText()
        is SelectedPlace.WithSpot -> spot.alias ?: getDisplayName(spot.locationInfo)
        is SelectedPlace.MyLocation,
        is SelectedPlace.AfterSelectedMyLocation -> context.getString(R.string.map_current_location)
        // An unset selection shows the where-to prompt rather than an empty string.
        SelectedPlace.Empty -> context.getString(R.string.map_button_where_to)
        else -> getMainText()
    }
    return text
}

/**
 * Autocomplete uses the DTO's primary text, and location-bearing variants use getDisplayName of
 * their model. Empty, NotAvailable and MyLocation give an empty string.
 */
fun SelectedPlace.getMainText() = when (this) {
    is SelectedPlace.WithMapLocation -> getDisplayName(locationInfo)
    is SelectedPlace.WithLocationInfo -> getDisplayName(locationInfo)
    is SelectedPlace.WithAutocomplete -> autoCompleteDto.getPrimaryText()
    is SelectedPlace.WithAirport -> getDisplayName(locationInfo)
    is SelectedPlace.WithSpot -> getDisplayName(spot.locationInfo)
    is SelectedPlace.AfterSelected -> getDisplayName(locationInfo)
    is SelectedPlace.AfterSelectedMyLocation -> getDisplayName(locationInfo)
    else -> ""
}

fun SelectedPlace.getSubText(): String {
    // Autocomplete results have their own secondary text and no LocationInfoModel, so they return
    // early.
    if (this is SelectedPlace.WithAutocomplete) return autoCompleteDto.getSecondaryText()
    // This else returns from the whole function, giving an empty string for the three data-less
    // objects.
    val locationInfo = when (this) {
        is SelectedPlace.WithMapLocation -> locationInfo
        is SelectedPlace.WithLocationInfo -> locationInfo
        is SelectedPlace.WithAirport -> locationInfo
        is SelectedPlace.WithSpot -> spot.locationInfo
        is SelectedPlace.AfterSelected -> locationInfo
        is SelectedPlace.AfterSelectedMyLocation -> locationInfo
        else -> return ""
    }
    // Falls back in order from a non-empty address to the name to an empty string. For example, an
    // empty address with name "Lobby" yields "Lobby", and if both are null it yields "".
    return locationInfo.address?.takeIf { it.isNotEmpty() } ?: locationInfo.name ?: ""
}

/**
 * apply sets category on the caller's own instance before wrapping, so the caller sees the change
 * too. A null argument gives Empty.
 */
fun selectedPlaceAirport(it: LocationInfoModel?) = it?.let { SelectedPlace.WithAirport(it.apply { category = "AIRPORT" }) }
        ?: SelectedPlace.Empty

/**
 * Like the factories below, a null input yields Empty rather than null.
 */
fun selectedPlaceLocationInfo(it: LocationInfoModel?) = it?.let { SelectedPlace.WithLocationInfo(it) }
        ?: SelectedPlace.Empty

fun selectedPlaceWithAutocomplete(it: PlaceApiDto?) = it?.let { SelectedPlace.WithAutocomplete(it) } ?: SelectedPlace.Empty

fun selectedPlaceWithSpot(it: SpotModel?) = it?.let { SelectedPlace.WithSpot(it) } ?: SelectedPlace.Empty

/**
 * This when has no else branch, so a new subtype fails to compile here until it is mapped, while
 * the text functions would silently fall to else. WithSpot passes both the spot and its
 * locationInfo.
 */
fun SelectedPlace.toParcel() = when (this) {
    // These five states all call SelectedPlaceParcel with default arguments only, so no stored
    // location is passed and they convert identically.
    SelectedPlace.Empty -> SelectedPlaceParcel()
    is SelectedPlace.MyLocation -> SelectedPlaceParcel()
    is SelectedPlace.AfterSelectedMyLocation -> SelectedPlaceParcel()
    is SelectedPlace.AfterSelected -> SelectedPlaceParcel()
    is SelectedPlace.NotAvailable -> SelectedPlaceParcel()
    is SelectedPlace.WithMapLocation -> SelectedPlaceParcel(PlaceWith.LOCATION_INFO, locationInfo = locationInfo)
    is SelectedPlace.WithAutocomplete -> SelectedPlaceParcel(PlaceWith.AUTOCOMPLETE, autoCompleteDto = autoCompleteDto)
    is SelectedPlace.WithSpot -> SelectedPlaceParcel(PlaceWith.SPOT, locationInfo = spot.locationInfo, spot = spot)
    is SelectedPlace.WithAirport -> SelectedPlaceParcel(PlaceWith.AIRPORT, locationInfo = locationInfo)
    is SelectedPlace.WithLocationInfo -> SelectedPlaceParcel(PlaceWith.LOCATION_INFO, locationInfo = locationInfo)
}
