/*
 * Turns a location-select state into message text and shows it as a transparent toast at the top
 * centre. The toast is bound to the activity's lifecycle scope.
 */
package io.cyvenor.tada.rider.view.main.frommap

import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectState
import app.overlay.FeatureFlags
import app.overlay.ToastMessage

class StateCollector2(private val activity: OrderFromMapActivity) {

    fun collectState(state: LocationSelectState) {
        // Loading and Empty map to string resources, while Message brings its own text. The when
        // covers every case of the sealed interface.
        val message = when (state) {
            LocationSelectState.Loading -> activity.getString(R.string.location_select_address_searching)
            LocationSelectState.Empty -> activity.getString(R.string.tada_invalid_address)
            is LocationSelectState.Message -> state.message
        }

        // The factory can return null, and then nothing is shown.
        ToastMessage
            .createForActivity(
                activity.lifecycleScope,
                activity,
                message,
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                style = FeatureFlags.TRANSPARENT
            )
            ?.show()
    }
}
