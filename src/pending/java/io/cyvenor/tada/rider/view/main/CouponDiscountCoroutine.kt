/*
 * Builds the coupon badge for a ride. It checks the ride's coupon code through the model's coupon
 * use case and, on success, emits a CouponBadge to etaFlow. The badge carries the discount text
 * and a flag that decides whether it is shown.
 */
package io.cyvenor.tada.rider.view.main

import com.prisania.easiway.ewsharedlibrary.Models.Responses.getDiscountBadgeText
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.model.CouponDetailModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.RideType
import kotlinx.coroutines.CoroutineScope
import resource.Resource
import pk.CheckCouponRequest
import xp.CouponBadge

internal class CouponDiscountCoroutine(
    ride: RideModel,
    model: MapViewModel
) {

    private val model = model
    private val ride = ride

    suspend operator fun invoke(scope: CoroutineScope) {
        // If the ride has no coupon code, result is null, the success check below fails, and
        // nothing is emitted.
        val result = ride.couponCode?.let { couponCode ->
            val couponUseCase = model.couponUseCase
            val request = CheckCouponRequest(couponCode)
            couponUseCase.execute(request)
        }
        if (result is Resource.Success) {
            // The data is cast without a check, so data of any other type throws a
            // ClassCastException here.
            val couponDetailModel = result.data as CouponDetailModel
            val discountBadgeText = getDiscountBadgeText(
                couponDetailModel.discountType,
                couponDetailModel.amount,
                ride.currency.code,
                model.rideMapper.getString(R.string.label_applied)
            )
            // The badge is shown only when all four conditions hold; for example, an app-meter
            // ride in Cambodia that is already in use gets enabled = false.
            val shouldShow = discountBadgeText != null &&
                ride.rideType == RideType.APP_METER_RIDE &&
                ride.region == Region.CAMBODIA &&
                ride.rideStatus != RideStatus.INUSE

            // The badge is emitted even when it is hidden, so a badge shown earlier can be turned
            // off.
            model.etaFlow.emit(CouponBadge(enabled = shouldShow, text = discountBadgeText))
        }
    }
}
