package io.cyvenor.tada.rider.view.login

class ButtonEnabledHandler(private val fragment : LoginFragment) {
    suspend operator fun invoke(enabled: Boolean) {
        fragment.run {
            // Disabling also marks the phone field with an error, and enabling leaves that mark.
            if (enabled.not()) {
                getBinding(this)?.phoneEditText?.showError()
            }
            getBinding(this)?.continueButton?.isEnabled = enabled
        }
    }
}
