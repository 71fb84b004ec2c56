/*
 * Takes the current location, reverse-geocodes it together with the given address, and on success
 * builds a pickup BookingParam. The param combines the geocoded location with the ride's product,
 * car type and points, the stored region and the current payment method, then emits it to
 * cancelEvents.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import util.copyToArrayList
import location.LocationProvider
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.payment.booking.BookingInfo
import io.cyvenor.tada.rider.data.payment.booking.BookingParam
import io.cyvenor.tada.rider.model.toLatLng
import app.channel.GetReverseGeocodeUseCase
import app.resource2.Resource

/**
 * Builds a pickup BookingParam for the ride from the current location and emits it to
 * viewModel.cancelEvents.
 * Order: get location → reverse geocode → build param → emit.
 */
internal class BookingRequestJob(
    private val locationClient: LocationProvider,
    private val viewModel: TripDetailViewModel,
    private val address: String,
    private val ride: RideModel,
) {
    suspend fun run() {
        // run suspends here until awaitLocation returns; its coordinates feed the geocode request.
        val locaiton = locationClient.awaitLocation()
        val latLng = locaiton.toLatLng()
        val reverseGeocodeUseCase = TripDetailViewModel.getReverseGeocodeUseCaseOf(viewModel)
        val geocodeResource = reverseGeocodeUseCase.executeSafely(
            GetReverseGeocodeUseCase.GetReverseGeocodeParam(
                latitude = latLng.latitude,
                longitude = latLng.longitude,
                place = this.address,
            ),
        )
        // Any result other than SuccessState ends run silently, with nothing emitted.
        val success = geocodeResource as? Resource.SuccessState<*> ?: return
        // Assumes the success payload is a GetReverseGeocodeResult; any other type throws
        // ClassCastException.
        val locationMain = (success.data as GetReverseGeocodeUseCase.GetReverseGeocodeResult)
        val selectedRide = this.ride

        // listOf holds exactly two entries, the first target point (null if the list is null or
        // empty) and the destination, either of which may be null.
        val locationSub = listOf(
            selectedRide.targetPointList?.getOrNull(0),
            selectedRide.destinationPoint,
        ).copyToArrayList()
        // A missing region gives empty country and city codes instead of failing; the payment
        // method is the flow's value at build time.
        val pass = BookingParam(
            TripDetailViewModel.getPreferenceOf(viewModel).getRegion()?.country ?: "",
            TripDetailViewModel.getPreferenceOf(viewModel).getRegion()?.cityCode ?: "",
            SearchPlaceType.PICKUP,
            locationMain.location,
            null,
            null,
            selectedRide.productType.code,
            selectedRide.productId,
            selectedRide.studentFleet,
            selectedRide.product?.code,
            selectedRide.carType.code,
            null,
            null,
            BookingInfo(
                selectedRide.pickUpPoint,
                locationSub,
                null,
                false,
                viewModel.repository.getPaymentMethodFlow().value,
                "",
                false,
                null,
                null,
                selectedRide.businessPurpose,
                null,
                null,
                null,
                null,
                false,
                false,
                emptyList(),
                null,
            ),
            false,
            false,
            null,
            null,
        )
        // Reached only after location, geocoding and param building all succeeded.
        viewModel.cancelEvents.emit(pass)
    }
}
