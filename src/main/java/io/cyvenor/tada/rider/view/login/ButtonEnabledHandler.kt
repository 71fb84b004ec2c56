/*
 * Sets the login fragment's continue button enabled state, and flags the phone field as erroneous
 * whenever the value is false.
 */
package io.cyvenor.tada.rider.view.login

class ButtonEnabledHandler(private val fragment : LoginFragment) {
    suspend operator fun invoke(enabled: Boolean) {
        fragment.run {
            if (enabled.not()) {
                binding?.phoneEditText?.showError()
            }
            binding?.continueButton?.isEnabled = enabled
        }
    }
}
