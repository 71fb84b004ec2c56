package app.ride.form

import form.TripReasonUiState

/**
 * TripReasonUiState를 FieldValidation으로 변환
 */
fun TripReasonUiState.toFieldValidation(): FieldValidation = when {
    // Order matters: a false oneTimeCodeRequired gives Hidden first, and a blank oneTimeCode gives
    // Neutral before hasOneTimeCode is checked.
    !oneTimeCodeRequired -> FieldValidation.Hidden

    oneTimeCode.isBlank() -> FieldValidation.Neutral

    !hasOneTimeCode -> FieldValidation.InValid(errorMessage = errorMessage)

    else -> FieldValidation.Valid
}

/**
 * TripReasonUiState를 PlaceAddContent로 변환
 */
fun TripReasonUiState.toReasonState(): PlaceAddContent = when {
    hasTripTags && (tripTag == null || tripTag?.isBlank() == true) -> PlaceAddContent.Empty
    else -> PlaceAddContent.Filled
}

fun TripReasonUiState.toLengthState(): TextLengthState {
    if (!reasonInputNeeded) return TextLengthState.Idle
    return when {
        tripReason.isBlank() -> TextLengthState.Empty
        // Whitespace-only text counts as Empty. Lengths 1 to 4 also become TooLong; "abc" gives
        // TooLong.
        tripReason.length in 5..200 -> TextLengthState.Valid(tripReason.length)
        else -> TextLengthState.TooLong
    }
}


fun TripReasonUiState.isFormValid(): Boolean {
    // 공통: reason 필수
    val reasonOk = toReasonState() == PlaceAddContent.Filled
    val lenOk = toLengthState() is TextLengthState.Idle || toLengthState() is TextLengthState.Valid
    val v = toFieldValidation()
    // Neutral fails this check, so a blank oneTimeCode blocks the form whenever
    // oneTimeCodeRequired is true.
    val stateOk = v == FieldValidation.Hidden || v == FieldValidation.Valid

    return reasonOk && lenOk && stateOk
}
