/*
 * Describes, as Parcelable values, the parameters handed between booking navigation steps, in
 * three shapes: search, location picking and booking. The sealed interface holds the fields every
 * step shares: city, region, product and car type, rider option and the student-fleet flag. Each
 * data class adds the fields of its own step, so a `when` over a `BookingParameter` can be
 * exhaustive without an `else` branch.
 */
package io.cyvenor.tada.rider.view.booking.navigation

import android.os.Parcelable
import app.booking.ui.EntryPoint
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.RideDestination
import io.cyvenor.tada.rider.data.legacy.app.RiderOptionType
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.booking.BookingInfo
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.view.booking.RestrictedAreaEvent
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import app.place3.NaNotAvailableType
import ui.search.WaypointDestination
import app.booking.address.AddressLabelUiModel

sealed interface BookingParameter : Parcelable {
    /**
     * City and region are never null, while all product and car fields may be null, so readers
     * must handle a missing product.
     */
    val city: String
    val region: String
    val productCode: String?
    val productType: Int?
    val productId: Long?

    val carType: Int?

    val riderOptionType: RiderOptionType?
    val isStudentFleet: Boolean

    @Parcelize
    data class Search(
        override val city: String,
        override val region: String,
        override val isStudentFleet: Boolean,
        override val productType: Int?,
        override val productCode: String?,
        override val productId: Long?,
        override val carType: Int?,
        override val riderOptionType: RiderOptionType?,

        val searchPlaceType: SearchPlaceType?,
        val pickUp : LocationInfoModel?,
        val wayPoint : LocationInfoModel?,
        val destination : LocationInfoModel?,
        val addWaypoint: Boolean = false,
        val naNotAvailableType: NaNotAvailableType? = null,
        val hasSavedLocation: Boolean = false,
        val unsupportedRegion: Boolean = false,
        val restrictedAreaEvent: RestrictedAreaEvent?,
        val errorMessage: String? = null,
        val reservationDate: String? = null,
        val selectedPayment: PaymentMethodModel? = null,
        val waypointDestination: @RawValue AddressLabelUiModel? = null,
        val shouldUpdateCurrentLocationToPickup: Boolean = false,
        val isWaypointAdding: Boolean = false,
        val query: String? = null,
        val initialLocation: TadaLatLng? = null,
        val quickBookingInitialCameraLocation: TadaLatLng? =  initialLocation,
        val isPickUpMyLocation: Boolean = false
    ) : BookingParameter

    /**
     * `skipRecentlySelectedPlace` is a `var` defaulting to true, and as a constructor property it
     * takes part in `equals` and `hashCode`. Changing it after the object is used as a key can
     * break that lookup.
     */
    @Parcelize
    data class Location(
        override val city: String,
        override val region: String,
        override val productType: Int?,
        override val productId: Long?,
        override val isStudentFleet: Boolean,

        override val productCode: String?,
        override val carType: Int?,
        override val riderOptionType: RiderOptionType?,

        val searchPlaceType: SearchPlaceType,
        val initialLocation: LocationInfoModel?,

        val savedLocation: SavedLocation?,
        val syroLix: RideDestination?  ,
        val entryPoint: EntryPoint,
        val restrictedAreaEvent: RestrictedAreaEvent?,
        var skipRecentlySelectedPlace: Boolean = true,
        val reservationDate: String? = null,
        val selectedPayment: PaymentMethodModel? = null,
        val isPickUpMyLocation: Boolean = false,
        val addWaypoint: Boolean = false,
    ) : BookingParameter

    /**
     * `pickUp` is required here, unlike in Search, and `destinations` is an ordered `ArrayList` of
     * stops.
     */
    @Parcelize
    data class Booking(
        override val city: String,
        override val region: String,
        override val productCode: String?,
        override val productType: Int?,
        override val productId: Long?,
        override val carType: Int?,
        override val riderOptionType: RiderOptionType?,

        override val isStudentFleet: Boolean,

        val pickUp: LocationInfoModel,
        val destinations: ArrayList<LocationInfoModel>,
        val selectedNaNotAvailableType: NaNotAvailableType? = null,
        val prevBookingInfo: BookingInfo? = null,
        val reservationDate: String? = null,
        val selectedPayment: PaymentMethodModel? = null,
        val waypointDestination: @RawValue WaypointDestination? = null,
    ) : BookingParameter
}
