package app.ride.form

import form.TripReasonUiState as ProvidesLocaleDaoModule

// The trip reason form's fields under the short names the checks below read: the one-time
// code field (shown when required, its text, whether a code is held, its error), the trip tag
// (required when tags exist, the chosen tag) and the reason text (asked for, its text).
private fun ProvidesLocaleDaoModule.i(): Boolean = oneTimeCodeRequired
private fun ProvidesLocaleDaoModule.f(): String = oneTimeCode
private fun ProvidesLocaleDaoModule.g(): Boolean = hasOneTimeCode
private fun ProvidesLocaleDaoModule.h(): String? = errorMessage
private fun ProvidesLocaleDaoModule.n(): Boolean = hasTripTags
private fun ProvidesLocaleDaoModule.k(): String? = tripTag
private fun ProvidesLocaleDaoModule.m(): Boolean = reasonInputNeeded
private fun ProvidesLocaleDaoModule.l(): String = tripReason

/**
 * ProvidesLocaleDaoModule을 FieldValidation으로 변환
 */
fun ProvidesLocaleDaoModule.toFieldValidation(): FieldValidation = when {
    // Order matters: a false i() gives Hidden first, and a blank f() gives Neutral before g() is
    // checked.
    !i() -> FieldValidation.Hidden

    f().isBlank() -> FieldValidation.Neutral

    !g() -> FieldValidation.InValid(errorMessage = h())

    else -> FieldValidation.Valid
}

/**
 * ProvidesLocaleDaoModule을 PlaceAddContent로 변환
 */
fun ProvidesLocaleDaoModule.toReasonState(): PlaceAddContent = when {
    n() && (k() == null || k()?.isBlank() == true) -> PlaceAddContent.Empty
    else -> PlaceAddContent.Filled
}

fun ProvidesLocaleDaoModule.toLengthState(): TextLengthState {
    if (!m()) return TextLengthState.Idle
    return when {
        l().isBlank() -> TextLengthState.Empty
        // Whitespace-only text counts as Empty. Lengths 1 to 4 also become TooLong; "abc" gives
        // TooLong.
        l().length in 5..200 -> TextLengthState.Valid(l().length)
        else -> TextLengthState.TooLong
    }
}


fun ProvidesLocaleDaoModule.isFormValid(): Boolean {
    // 공통: reason 필수
    val reasonOk_ = toReasonState() == PlaceAddContent.Filled
    val lenOk_ = toLengthState() is TextLengthState.Idle || toLengthState() is TextLengthState.Valid
    val v = toFieldValidation()
    // Neutral fails this check, so a blank f() blocks the form whenever i() is true.
    val stateOk_ = v == FieldValidation.Hidden || v == FieldValidation.Valid

    return reasonOk_ && lenOk_ && stateOk_
}
