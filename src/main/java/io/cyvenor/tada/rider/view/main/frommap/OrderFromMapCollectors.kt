package io.cyvenor.tada.rider.view.main.frommap

import app.base2.getDisplayName
import app.channel.GetReverseGeocodeUseCase
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import resource.Resource

// The collectors OrderFromMapActivity hands the view model's flows to.

/** The picked place: confirming is possible only with one, and its name replaces the address text. */
internal fun locationInfoCollector(activity: OrderFromMapHostActivity): suspend (LocationInfoModel?) -> Unit = { location ->
    activity.binding.confirmButton.isEnabled = location != null
    location?.let { activity.binding.addressText.text = getDisplayName(it) }
}

/** An address lookup: a found place becomes the selection; a failure blocks confirming and says so. */
internal fun resultStateCollector(activity: OrderFromMapHostActivity): suspend (Resource<out Any>) -> Unit = { state ->
    when (state) {
        is Resource.Success -> activity.viewModel.setSelection((state.data as GetReverseGeocodeUseCase.Result).location)
        is Resource.DataResultError -> {
            activity.binding.confirmButton.isEnabled = false
            activity.binding.addressText.text = activity.getString(R.string.unable_to_pinpoint)
        }
        Resource.Loading -> Unit
    }
}

/** A request to show the rider's own location moves the map there. */
internal fun updateValueCollector(activity: OrderFromMapHostActivity): suspend (Boolean?) -> Unit = collector@{ zoomIn ->
    if (zoomIn == null) return@collector
    activity.mapFragment()?.showMyLocation(null, true, zoomIn)
}
