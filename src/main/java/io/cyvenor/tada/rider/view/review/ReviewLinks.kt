package io.cyvenor.tada.rider.view.review

import app.locale.ReviewQuality
import app.flowstate.collectLifecycleFlowAsState
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import payment3.PaymentMethod2
import io.cyvenor.tada.rider.view.review.ReviewUiState.DriverInfoUiState
import io.cyvenor.tada.rider.view.review.ReviewUiState.PaymentUiState
import io.cyvenor.tada.rider.view.review.ReviewUiState.ReviewTagUiState

/*
 * The review state parts under the names ReviewViewModel builds them with.
 */

internal fun PaymentUiState(paymentMethodModel: PaymentMethodModel?, netPrice: CharSequence): PaymentUiState =
    PaymentUiState(paymentMethod = paymentMethodModel, totalFareText = netPrice)

internal fun DriverInfoUiState(driverName: String?, driverPicture: String?): DriverInfoUiState =
    DriverInfoUiState(driverName = driverName, driverProfilePictureUrl = driverPicture)

internal fun ReviewTagUiState(reviewQuality: ReviewQuality, tagName: String, isSelected: Boolean): ReviewTagUiState =
    ReviewTagUiState(reviewQuality = reviewQuality, description = tagName, isSelected = isSelected)

internal fun PaymentMethod2.PaymentMethodTypeMapper.from(code: String?): PaymentMethod2 = fromCode(code)

/** The state flow's values as compose state while the screen is started, in the call form the review screen uses. */
@androidx.compose.runtime.Composable
internal fun <T> collectLifecycleFlowAsState(
    flow: kotlinx.coroutines.flow.StateFlow<T>
): androidx.compose.runtime.State<T> = flow.collectLifecycleFlowAsState()

/** Records the promotion event, in the call form the review view model uses. */
internal suspend fun promotion.UpdatePromotionEventUseCase.executeSafely(params: promotion.UpdatePromotionEventUseCase.Params) =
    invoke(params)

/** The review tag request from the review screen's names: the rated target, the language and the region id. */
internal fun GetReviewTagsParam(
    target: io.cyvenor.tada.rider.data.legacy.app.RateTargetModel,
    locale: String,
    regionId: Int,
): io.cyvenor.tada.rider.core.domain.rate.GetReviewTagsParam =
    io.cyvenor.tada.rider.core.domain.rate.GetReviewTagsParam(targetModel = target, lang = locale, regionId = regionId)

/** The campaign refresh run in the call form the review view model uses; its outcome as the use case gives it. */
internal suspend fun anniversary.CampaignRefreshUseCase.executeSafely(params: Unit) = execute(params)

// The receipt popup's receipt view in the call forms the review screen uses

internal fun io.cyvenor.tada.rider.view.custom.DialogReceiptView.setDeliveryReceipt(receipt: app.overlay.DeliveryReceiptModel) {
    deliveryReceipt = receipt
}

internal fun io.cyvenor.tada.rider.view.custom.DialogReceiptView.setRideReceipt(receipt: app.overlay.RideReceiptModel) {
    rideReceipt = receipt
}

/** The ride ids of the paid cancellation fees whose arrow the rider taps. */
internal fun io.cyvenor.tada.rider.view.custom.DialogReceiptView.cancellationFeeArrowClicks(): io.reactivex.Observable<String> =
    observeClicks()
