package io.cyvenor.tada.rider.view.tripreason

import app.ride.form.TextLengthState
import form.TripReasonUiState
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType

// The purpose screen reads the form state and the reason length state under these names.

/** The one-time code as typed in the code field. */
internal val TripReasonUiState.code: String
    get() = oneTimeCode

/** Background of the reason field: the length state's icon (null leaves the field as it is). */
internal val TextLengthState.backgroundRes: Int?
    get() = iconRes

/** The reason error shows while the reason is too long. */
internal val TextLengthState.showError: Boolean?
    get() = isTooLong

/** The length counter shows while the reason length is acceptable. */
internal val TextLengthState.showLimit: Boolean?
    get() = isAcceptable

/** The current reason length, when there is one to count. */
internal val TextLengthState.textLength: Int?
    get() = lengthOrNull

// The purpose screen's collectors read the form under these names.

/** The purpose choice shows while the purpose may be changed. */
internal fun TripReasonUiState.isPurposeVisible(): Boolean = canChangePurpose

/** The screen's title. */
internal fun TripReasonUiState.getPurposeState(): String = title

/** The purpose checked on the form. */
internal fun TripReasonUiState.getCorporateReasons(): PurposeType = purposeType

/** Whether Business may be chosen. */
internal fun TripReasonUiState.isFlagEnabled(): Boolean = businessPurposeEnabled

/** Whether the trip tag group shows: the rider's company has tags for this purpose. */
internal fun TripReasonUiState.isReasonRequired(): Boolean = hasTripTags

/** The reason as entered. */
internal fun TripReasonUiState.getReasonText(): String = tripReason

/** The trip tag picked, empty while none is. */
internal fun TripReasonUiState.getTripTags(): String = tripTag.orEmpty()
