/*
 * Callback for the host activity's location result: only LocationState.Success tells the login
 * fragment's OTP view model that location is ready, and other states are ignored.
 */
package io.cyvenor.tada.rider.view.login

import app.base.BaseRiderActivity
import app.util.LocationState

class ActivityLocationStateHandler(private val fragment: LoginFragment) : (BaseRiderActivity, LocationState) -> Unit {
    override fun invoke(activity: BaseRiderActivity, state: LocationState) {
        if (state != LocationState.Success) return
        getOtpViewModelOf(fragment).onLocationReady()
    }
}
