/*
 * Carries either a resolved name or an optional error message.
 */
package io.cyvenor.tada.rider.view.setting

sealed class NameResult {
    data class Success(val name: String) : NameResult()
    data class Error(val message: String?) : NameResult()
}
