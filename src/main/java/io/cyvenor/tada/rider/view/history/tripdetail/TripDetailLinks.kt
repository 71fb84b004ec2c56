package io.cyvenor.tada.rider.view.history.tripdetail

import app.channel.BaseUseCase
import app.data.UserRepository
import app.ride.model.CheckFreeCancelCountResult
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateModel
import io.cyvenor.tada.rider.data.legacy.app.ReservationAuthorisationHoldItem
import resource.Resource
import app.util.android.isNotEmptyString

/*
 * The forms in which TripDetailViewModel calls its use cases and reads the stores, joined to the
 * members that do the work.
 */

/** A use case called as a function runs safely and gives its result as a Resource. */
internal suspend operator fun <P, R> BaseUseCase<P, R>.invoke(input: P): Resource<R> = executeSafely(input)

internal val PreferenceStorage.authorisationHoldItems: List<ReservationAuthorisationHoldItem>
    get() = reservationAuthorisationHold

internal fun PreferenceStorage.addAuthorisationHoldItem(rideId: String) = addReservationAuthorisationHold(rideId)

internal fun PreferenceStorage.removeAuthorisationHoldItem(rideId: String) = removeReservationAuthorisationHold(rideId)

internal val UserRepository.corporate: CorporateModel?
    get() = getCorporate()

// The trip detail models under the names TripDetailActivity renders them by.

internal val DriverInfoUiModel.isVisible: Boolean get() = layoutVisible
internal val DriverInfoUiModel.name: String? get() = driverName
internal val DriverInfoUiModel.carInfo: String? get() = carColorAndModel
internal val DriverInfoUiModel.profileImageUrl: String? get() = driverProfile
internal val DriverInfoUiModel.detail: String? get() = carPlate
internal val DriverInfoUiModel.showCallButton: Boolean get() = callButtonVisible
internal val DriverInfoUiModel.isCallEnabled: Boolean get() = callButtonEnabled
internal val DriverInfoUiModel.showMessageButton: Boolean get() = messageButtonVisible
internal val DriverInfoUiModel.reviewButton: DriverInfoUiModel.ReviewItem get() = reviewButtonUi
internal val DriverInfoUiModel.showGuide: Boolean get() = guideTextVisible
internal val DriverInfoUiModel.isDriverVisible: Boolean get() = layoutVisible
internal val DriverInfoUiModel.ReviewItem.isVisible: Boolean get() = visible
internal val DriverInfoUiModel.ReviewItem.isEnabled: Boolean get() = enabled

internal val StatusAndTimeUiModel.rideType: String get() = rideTypeLabel
internal val StatusAndTimeUiModel.statuses: List<StatusAndTimeUiModel.StatusItem> get() = statusList
internal val StatusAndTimeUiModel.StatusItem.iconRes: Int get() = icon
internal val StatusAndTimeUiModel.StatusItem.title: String get() = text
internal val StatusAndTimeUiModel.StatusItem.titleColorRes: Int get() = textColor
internal val StatusAndTimeUiModel.StatusItem.content: String get() = time

/** The fare title, then the amount, struck through when the ride was cancelled. */
internal val RideFareInfoUiModel.price: String get() = fareLabel
internal val RideFareInfoUiModel.originalPrice: String get() = fareString
internal val RideFareInfoUiModel.isDiscounted: Boolean get() = farePaintable
internal val RideFareInfoUiModel.showReceipt: Boolean get() = receiptButtonVisible
internal val RideFareInfoUiModel.notice: RideFareInfoUiModel.FareNoticeUiModel? get() = fareNoticeUi
internal val RideFareInfoUiModel.FareNoticeUiModel.message: String get() = text
internal val RideFareInfoUiModel.FareNoticeUiModel.FareNoticeType.colorRes: Int get() = textRes

/** The fee a further cancel of a reservation would cost. */
internal val CheckFreeCancelCountResult.cancelFee: Double
    get() = possibleCancellationFeeAmountForReservation

/** Whether the text has something to show, in the call form the stop list uses. */
internal fun isNotEmptyString(value: String?): Boolean = value.isNotEmptyString()

/** Connects to the chat server under the trip detail's handler id and runs [onConnected] once it is connected. */
internal fun app.chat.ChatManager.connect(onConnected: () -> Unit) =
    connect("_TripDetail/CONNECTION_HANDLER", app.chat.ConnectionListener { onConnected() })

/** Drops what the store keeps of one ride: its reservation status popups. */
internal fun PreferenceStorage.removeRide(rideId: String) = removeReservationRideStatusPopup(rideId)
