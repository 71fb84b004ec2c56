package io.cyvenor.tada.rider.view.main

// Refreshes only while no progress dialog is visible.
internal class HiddenDialogAction(
    private val activity: MapActivity,
) : () -> Unit {
    /**
     * A missing dialog counts as hidden, so refresh runs when progressDialog is null.
     */
    override fun invoke() {
        val progress = activity.progressDialog
        if (progress == null || !progress.isShowing) {
            activity.viewModel.refresh()
        }
    }
}
