/*
 * Shows a toast for each LocationSelectState the flow emits. Loading and Empty show fixed string
 * resources, and Message shows the text it carries.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import io.cyvenor.tada.rider.R
import kotlinx.coroutines.flow.FlowCollector
import app.overlay.FeatureFlags as ToastBackground
import app.overlay.ToastMessage

internal class StateMessageCollector(
    private val fragment: LocationSelectFragment
) : FlowCollector<LocationSelectState> {
    override suspend fun emit(value: LocationSelectState) {
        // The when has no else branch, so any new LocationSelectState case must get its own branch
        // here before this compiles.
        val message = when (value) {
            LocationSelectState.Loading -> {
                fragment.getString(R.string.expectation_proposal_location_selected_data)
            }
            LocationSelectState.Empty -> {
                fragment.getString(R.string.expectation_proposal_location_empty_data)
            }
            is LocationSelectState.Message -> {
                value.message
            }
        }

        // The toast is anchored to the binding root and bound to the fragment's lifecycleScope.
        // When createForViewGroup returns null, nothing is shown.
        ToastMessage.createForViewGroup(
            scope = fragment.lifecycleScope,
            anchorView = fragment.binding.root,
            message = message,
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            background = ToastBackground.TRANSPARENT
        )?.show()
    }
}
