package io.cyvenor.tada.rider.view.tripreason

import app.ride.form.TextLengthState
import form.TripReasonUiState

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
