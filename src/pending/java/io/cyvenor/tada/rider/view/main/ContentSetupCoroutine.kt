/*
 * Renders the emergency menu in the compose view and sends each of its four callbacks to one view
 * model method.
 */
package io.cyvenor.tada.rider.view.main

import ui.emergencyMenu

class ContentSetupCoroutine(private val activity: MapActivity) {
    fun setup(state: MainCallbacks) {
        activity.binding.composeView.setContent {
            // request is true only for MainCallbacksEmpty, and every other state renders the menu
            // with request false.
            emergencyMenu(
                request = (state is MainCallbacks.MainCallbacksEmpty),
                onRetry = { activity.viewModel.retry() },
                onBack = { activity.viewModel.reload() },
                onCancel = { activity.viewModel.cancel() },
                onClose = { activity.viewModel.dismiss() }
            )
        }
    }
}
