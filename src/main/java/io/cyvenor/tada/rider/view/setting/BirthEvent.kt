/*
 * Outcome of a birth update: success, or error with a nullable message.
 */
package io.cyvenor.tada.rider.view.setting

sealed class BirthEvent {
    object Success : BirthEvent()
    data class Error(val message: String?) : BirthEvent()
}
