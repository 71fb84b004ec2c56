package io.cyvenor.tada.rider.view.cod.search

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import compat.getDrawableCompat
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapLatest
import util.showToastText

internal class ChangeOfDestinationSearchActivity {

    private suspend fun searchStateLifecycleJob(owner: LifecycleOwner, state: Lifecycle.State) {
        // repeatOnLifecycle restarts the block each time the owner reaches state and cancels it
        // when the owner drops below it, so this call suspends until the owner is destroyed and
        // needs its own coroutine.
        owner.lifecycle.repeatOnLifecycle(state) {
            viewModel.uiState
                .mapLatest { it.clearButtonVisibility }
                .collect(ClearButtonVisibilityEmitter(this@ChangeOfDestinationSearchActivity))
        }
    }

    private suspend fun destinationLifecycleJob(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
            viewModel.locationInfo
                .collectLatest { binding.currentAddress.text = it.originName }
        }
    }

    private suspend fun eventLifecycleJob(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
            // Every cancelResult value shows a long toast.
            viewModel.cancelResult
                .collectLatest { invokeWithString(it) }
        }
    }

    private suspend fun spotLifecycleJob(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
            viewModel.uiState
                .mapLatest { it.homeSpot }
                .collect(AirportVisibilityCollector(this@ChangeOfDestinationSearchActivity))
        }
    }

    private class AirportVisibilityCollector(val activity: ChangeOfDestinationSearchActivity) : kotlinx.coroutines.flow.FlowCollector<SpotModel?> {
        override suspend fun emit(value: SpotModel?) {
            // A null spot leaves whatever icon was set before; nothing here clears the airport
            // drawable once it has been shown.
            if(value != null) {
                activity.run {
                    binding.spotIcon.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableCompat(context(), R.drawable.ic_navi_destination_airport), null, null)
                }
            }
        }
    }

    private fun invokeWithString(text: String) {
        showToastText(this, text, Toast.LENGTH_LONG)
    }

    private class ClearButtonVisibilityEmitter(val activity: ChangeOfDestinationSearchActivity) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            activity.run {
                // GONE rather than INVISIBLE, so the hidden button takes no layout space.
                binding.clearButton.visibility = if (value) View.VISIBLE else View.GONE
            }
        }
    }
}
