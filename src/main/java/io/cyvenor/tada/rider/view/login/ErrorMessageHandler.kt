/*
 * Forwards a non-null country code to the login fragment; a null code is ignored.
 */
package io.cyvenor.tada.rider.view.login

class ErrorMessageHandler(private val fragment: LoginFragment) {

    suspend fun showErrorText(errorCountryCode: String?) {
        errorCountryCode?.let {
            fragment.callApplyCountryCode(it)
        }
    }
}
