package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.R
import io.cyvenor.tada.rider.deeplink.api.DeepLinkRideInfo
import io.cyvenor.tada.rider.view.booking.BookingInfo
import resource.Resource
import usecase.ReverseGeocodeUseCase

internal class LoadBookingLocationCoroutine(private val info: DeepLinkRideInfo, private val model: MapViewModel) {

    // Resolves both deep-link coordinates to locations before opening the booking
    suspend fun run() {
        // A missing coordinate or a failed geocode at either end returns without opening the
        // booking.
        val pickUpLatLng = info.pickUpLatLng ?: return
        val dropOffLatLng = info.dropOffLatLng ?: return
        val locale = model.rideMapper.getString(R.string.locale)
        // Pick-up is geocoded first. If it fails, the drop-off request is never sent.
        val pickUpLocation = ((model.reverseGeocodeUseCase.execute(ReverseGeocodeUseCase.ReverseGeocodeRequest(pickUpLatLng.latitude, pickUpLatLng.longitude, locale)) as? Resource.Success)?.data as ReverseGeocodeUseCase.ReverseGeocodeResponse?)
            ?.location ?: return
        val dropOffLocation = ((model.reverseGeocodeUseCase.execute(ReverseGeocodeUseCase.ReverseGeocodeRequest(dropOffLatLng.latitude, dropOffLatLng.longitude, locale)) as? Resource.Success)?.data as ReverseGeocodeUseCase.ReverseGeocodeResponse?)
            ?.location ?: return
        // A fresh booking with one drop-off, no scheduled time, no promo code and not in edit
        // mode. It uses the currently selected payment method.
        val info = BookingInfo(
            pickUpLocation = pickUpLocation,
            dropOffLocations = arrayListOf(dropOffLocation),
            pickUpTime = null,
            isCustomTime = false,
            paymentId = model.paymentMethodFlow.value,
            promoCode = "",
            isEditMode = false,
            operator = null,
            itemType = null,
            hasItemInfo = false,
            bookingId = null,
            items = null,
            createdAt = null,
            mVoucher = null,
            isBackToStartSelected = false,
            selectedBackToStartPos = false,
            deviceHwa = emptyList(),
            recipientPhoneNumber = null
        )
        model.showBooking(info = info)
    }
}
