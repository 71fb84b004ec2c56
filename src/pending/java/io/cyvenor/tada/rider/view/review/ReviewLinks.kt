package io.cyvenor.tada.rider.view.review

import app.locale.ReviewQuality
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
