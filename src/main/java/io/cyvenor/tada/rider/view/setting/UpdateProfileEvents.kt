package io.cyvenor.tada.rider.view.setting

/** The outcome of saving the birth date on the profile screen. */
sealed class UpdateBirthEvent {
    object Success : UpdateBirthEvent()
    data class Error(val message: String?) : UpdateBirthEvent()
}

/** The outcome of saving the gender on the profile screen. */
sealed class UpdateGenderEvent {
    object Success : UpdateGenderEvent()
    data class Error(val message: String?) : UpdateGenderEvent()
}
