/*
 * Holds everything the review screen renders, split into nested states for payment, driver,
 * comment, tags and receipt, plus the navigation request the screen should act on. The defaults
 * describe a fresh review: not loading, opened from ReviewDestination.FINISH, a rating of 5 and a
 * comment allowed between 5 and 500 characters.
 */
package io.cyvenor.tada.rider.view.review

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import app.locale.ReviewQuality
import app.overlay.ReceiptModel
import app.review2.ReviewDestination

/**
 * navigationEvent stays null until something sets it, and NavigationNone is a separate, explicit
 * value of the event type.
 */
data class ReviewUiState(
    val isLoading: Boolean = false,
    val from: ReviewDestination = ReviewDestination.FINISH,
    val paymentUiState: PaymentUiState = PaymentUiState(),
    val driverUiState: DriverInfoUiState = DriverInfoUiState(),
    val rating: Int = 5,
    val positiveThreshold: Double = 4.0,
    val positiveTagList: List<ReviewTagUiState> = emptyList(),
    val negativeTagList: List<ReviewTagUiState> = emptyList(),
    val commentUiState: CommentUiState = CommentUiState(),
    val navigationEvent: NavigationEvent? = null,
    val receiptUiState: ReceiptUiState = ReceiptUiState()
) {
    data class DriverInfoUiState(
        val driverName: String? = null,
        val driverProfilePictureUrl: String? = null,
    )

    data class PaymentUiState(
        val paymentMethod: PaymentMethodModel? = null,
        val totalFareText: CharSequence = ""
    )

    /**
     * The length limits travel with the text, defaulting to 5 and 500.
     */
    data class CommentUiState(
        val text: String = "",
        val minLength: Int = 5,
        val maxLength: Int = 500,
    )

    /**
     * isSelected is a var, so a tag can be toggled on an existing instance as well as through
     * copy.
     */
    data class ReviewTagUiState(
        val reviewQuality: ReviewQuality,
        val description: String,
        var isSelected: Boolean,
    )

    data class ReceiptUiState(
        val isVisible: Boolean = false,
        val receiptModel: ReceiptModel? = null,
    )

    sealed interface NavigationEvent {

        object NavigationNone : NavigationEvent

        data class MainScreen(
            val showRateAppPopup: Boolean,
            val showReviewNotification: Boolean
        ) : NavigationEvent {
            // The main screen as the view model asks for it: the app rating popup when
            // the rider may ask for one more ride, the review notice when the review was sent
            companion object {
                /**
                 * Both this function and the constructor take two Booleans, so the argument names
                 * decide which one a call reaches. For example, MainScreen(isOneMoreRequest =
                 * true, resultOk = false) gives a rate-app popup and no review notice.
                 */
                operator fun invoke(isOneMoreRequest: Boolean, resultOk: Boolean): MainScreen =
                    MainScreen(showRateAppPopup = isOneMoreRequest, showReviewNotification = resultOk)
            }
        }

        data class TripDetailScreen(
            val ride: RideModel
        ) : NavigationEvent
    }
}
