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
