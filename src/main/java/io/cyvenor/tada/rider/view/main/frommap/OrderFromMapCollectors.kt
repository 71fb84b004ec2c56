package io.cyvenor.tada.rider.view.main.frommap

import androidx.lifecycle.lifecycleScope
import app.base2.getDisplayName
import app.channel.GetReverseGeocodeUseCase
import app.overlay.ToastMessage
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import resource.Resource

// The collectors OrderFromMapActivity hands the view model's flows to.

/** The picked place: confirming is possible only with one, and its name replaces the address text. */
internal fun locationInfoCollector(activity: OrderFromMapHostActivity): suspend (LocationInfoModel?) -> Unit = { location ->
    activity.binding.confirmButton.isEnabled = location != null
    location?.let { activity.binding.addressText.text = getDisplayName(it) }
}

/** An address lookup: a found place becomes the selection; a failure blocks confirming and says so (with its message in a toast). */
internal fun resultStateCollector(activity: OrderFromMapHostActivity): suspend (Resource<out Any>) -> Unit = { state ->
    when (state) {
        is Resource.Success -> activity.viewModel.setSelection((state.data as GetReverseGeocodeUseCase.Result).location)
        is Resource.DataResultError -> {
            // Confirming is blocked and the address is replaced by a fallback text. A toast
            // appears only if the error has a message.
            activity.binding.confirmButton.isEnabled = false
            activity.binding.addressText.text = activity.getString(R.string.unable_to_pinpoint)
            state.error?.message?.let {
                ToastMessage.fromActivity(activity.lifecycleScope, activity, it, duration = 1)?.show()
            }
        }
        Resource.Loading -> Unit
    }
}

/** A request to show the rider's own location moves the map there. */
internal fun updateValueCollector(activity: OrderFromMapHostActivity): suspend (Boolean?) -> Unit = collector@{ zoomIn ->
    if (zoomIn == null) return@collector
    activity.mapFragment()?.showMyLocation(null, true, zoomIn)
}
