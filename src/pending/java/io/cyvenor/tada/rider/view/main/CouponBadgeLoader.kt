/*
 * Looks up the ride's coupon and publishes one DiscountBadgeState to the view model's
 * rideInfoState. load fetches coupon details through promoRepository, then builds badge text from
 * the discount type, amount, currency symbol and a localized suffix before emitting.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.view.main.MapViewModel as RideMainViewModel
import app.coupon.source.CouponDetailUseCase
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.CouponDetailModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.RideType
import io.cyvenor.tada.rider.data.legacy.easiway.responses.getDiscountBadgeText
import io.cyvenor.tada.rider.model.region.Region
import app.resource2.Resource
import app.ride2.DiscountBadgeState

internal class CouponBadgeLoader(
    private val rideModel: RideModel,
    private val context: RideMainViewModel
) {

    suspend fun load() {
        // Returns without emitting when the ride has no coupon code or the lookup is not a
        // SuccessState, so no badge state is pushed in those cases.
        val couponResult = rideModel.couponCode?.let { code ->
            context.promoRepository.executeSafely(CouponDetailUseCase.CouponDetailParam(code))
        } as? Resource.SuccessState<*> ?: return

        val detail = couponResult.data as CouponDetailModel
        val discountText = getDiscountBadgeText(
            detail.discountType,
            detail.amount,
            rideModel.currency.symbol(),
            context.chatRepository.getStringById(R.string.discount_down)
        )

        // The badge shows only when text exists and the ride is an app-meter ride in Cambodia not
        // yet in use; the text is passed even when the badge is hidden.
        context.rideInfoState.emit(
            DiscountBadgeState(
                isBadgeVisible = discountText != null &&
                    rideModel.rideType == RideType.APP_METER_RIDE &&
                    rideModel.region == Region.CAMBODIA &&
                    rideModel.rideStatus != RideStatus.INUSE,
                discountText = discountText
            )
        )
    }
}
