package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.R
import io.cyvenor.tada.rider.deeplink.api.DeepLinkRideInfo
import io.cyvenor.tada.rider.view.booking.BookingInfo
import resource.Resource
import usecase.ReverseGeocodeUseCase
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.PaymentMethods
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.view.order.PaymentMethod

internal class LoadBookingLocationCoroutine(private val info: DeepLinkRideInfo, private val model: MapViewModel) {

    // Resolves both deep-link coordinates to locations before opening the booking
    suspend fun run() {
        // A missing coordinate or a failed geocode at either end returns without opening the
        // booking.
        val pickUpLatLng = info.pickUpLatLng ?: return
        val dropOffLatLng = info.dropOffLatLng ?: return
        val locale = model.rideMapper.getString(R.string.locale)
        // Pick-up is geocoded first. If it fails, the drop-off request is never sent.
        val pickUpLocation = (model.reverseGeocodeUseCase.execute(ReverseGeocodeUseCase.ReverseGeocodeRequest(pickUpLatLng.latitude, pickUpLatLng.longitude, locale)) as? Resource.Success)?.data
            ?.location ?: return
        val dropOffLocation = (model.reverseGeocodeUseCase.execute(ReverseGeocodeUseCase.ReverseGeocodeRequest(dropOffLatLng.latitude, dropOffLatLng.longitude, locale)) as? Resource.Success)?.data
            ?.location ?: return
        // A fresh booking with one drop-off, no scheduled time, no promo code and not in edit
        // mode. It uses the currently selected payment method.
        val info = BookingInfo(
            pickUpLocation = pickUpLocation,
            dropOffLocations = arrayListOf(dropOffLocation),
            pickUpTime = null,
            isCustomTime = false,
            paymentId = model.getPaymentMethod().value,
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

// The deep link's points as coordinates; a point with either half missing has none.
private val DeepLinkRideInfo.pickUpLatLng: TadaLatLng?
    get() = if (pickUpLatitude != null && pickUpLongitude != null) TadaLatLng(pickUpLatitude, pickUpLongitude) else null

private val DeepLinkRideInfo.dropOffLatLng: TadaLatLng?
    get() = if (dropOffLatitude != null && dropOffLongitude != null) TadaLatLng(dropOffLatitude, dropOffLongitude) else null

/**
 * The booking a deep link opens, in the form run() builds it: its places, the selected payment
 * method (cash while none is selected yet) and its promo code. What a deep link carries none of
 * (a time, edit mode, delivery items, a voucher, ...) is left at BookingInfo's own empty values.
 */
@Suppress("UNUSED_PARAMETER")
private fun BookingInfo(
    pickUpLocation: LocationInfoModel,
    dropOffLocations: ArrayList<LocationInfoModel>,
    pickUpTime: Any?,
    isCustomTime: Boolean,
    paymentId: PaymentMethod?,
    promoCode: String,
    isEditMode: Boolean,
    operator: Any?,
    itemType: Any?,
    hasItemInfo: Boolean,
    bookingId: Any?,
    items: Any?,
    createdAt: Any?,
    mVoucher: Any?,
    isBackToStartSelected: Boolean,
    selectedBackToStartPos: Boolean,
    deviceHwa: List<Any>,
    recipientPhoneNumber: String?
): BookingInfo = BookingInfo(
    pickUp = pickUpLocation,
    destinations = dropOffLocations,
    selectedCouponCode = promoCode.ifEmpty { null },
    isSmartCall = false,
    paymentMethod = paymentId ?: PaymentMethod.Others(PaymentMethods.CASH),
    riderNote = "",
    shareLiveLocation = false,
    selectedProductCode = null,
    cancelType = null,
    businessPurpose = false,
    corpTripTag = null,
    corpOnetimeCode = null,
    corpTripReason = null,
    paymentType = null,
    isOneTimeCodeRequired = false,
    isTripReasonRequired = false,
    tripTagList = emptyList(),
    selectedTripTagIndex = null
)
