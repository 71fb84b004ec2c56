/*
 * Shows a message through the fragment's context, dropping it when there is no context.
 */
package io.cyvenor.tada.rider.view.login

import util.showMessage

class ToastMessageHandler(private val fragment: LoginFragment) {
    suspend fun showToast(message: String) {
        fragment.run {
            context?.let {
                it.showMessage(message)
            }
        }
    }
}
