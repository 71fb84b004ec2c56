/*
 * Requests a host-activity location callback only while the OTP view model's checkState is still
 * null; once it is set, check does nothing.
 */
package io.cyvenor.tada.rider.view.login

import app.fare.display.withHostActivityCallback

class LoginStateChecker(private val fragment: LoginFragment) {
    fun check() {
        if (getOtpViewModelOf(fragment).checkState.value == null) {
            fragment.withHostActivityCallback(ActivityLocationStateHandler(fragment))
        }
    }
}
