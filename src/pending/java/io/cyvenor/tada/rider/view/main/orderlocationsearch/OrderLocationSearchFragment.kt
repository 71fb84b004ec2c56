package io.cyvenor.tada.rider.view.main.orderlocationsearch

import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import gl.OrderLocationSearchBinding
import io.cyvenor.tada.rider.model.SelectedPlace
import kotlinx.coroutines.flow.FlowCollector
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import vp.OrderLocationField
import vp.PlaceAutocompleteAdapter
import vp.PlaceResult

class OrderLocationSearchFragment : Fragment() {

    /**
     * The typed text is ignored; the result depends only on whether the pickup field has focus at
     * call time.
     */
    private class PickupFocusPredicate(private val binding: OrderLocationSearchBinding) : (CharSequence) -> Boolean {
        override fun invoke(s: CharSequence) = binding.editOrderLocationPickup.isFocused
    }

    private class WayPointFocusPredicate(private val binding: OrderLocationSearchBinding) : (CharSequence) -> Boolean {
        override fun invoke(s: CharSequence) = binding.editOrderLocationWaypoint.isFocused
    }

    private class DestinationFocusPredicate(private val binding: OrderLocationSearchBinding) : (CharSequence) -> Boolean {
        override fun invoke(s: CharSequence) = binding.editOrderLocationDestination.isFocused
    }

    private val viewModel: OrderLocationSearchViewModel by viewModel()

    val preference: TadaPreferences by inject()

    private lateinit var placeAutocompleteAdapter: PlaceAutocompleteAdapter

    private lateinit var binding: OrderLocationSearchBinding

    /**
     * Clears the input field of the currently selected location and resets its place.
     */
    private class FocusFieldAction(val fragment: OrderLocationSearchFragment) : () -> Unit {
        override fun invoke() {
            with(fragment) {
                when (viewModel.selectedField.value) {
                    OrderLocationField.PICKUP -> binding.editOrderLocationPickup.clear()
                    OrderLocationField.WAY_POINT -> binding.editOrderLocationWaypoint.clear()
                    OrderLocationField.DESTINATION -> binding.editOrderLocationDestination.clear()
                    else -> {}
                }
                // Runs for every selectedField value, so the place is reset even in the else case
                // where no input was cleared.
                viewModel.updatePlace(viewModel.selectedField.value, SelectedPlace.Empty)
            }
        }
    }

    private class SetResultAction(val fragment: OrderLocationSearchFragment, val result: PlaceResult) : () -> Unit {
        override fun invoke() {
            with(fragment) {
                // Listeners must use this same request key and read the bundle under this same
                // extra key.
                setFragmentResult(
                    "OrderLocationSearchFragment",
                    bundleOf("OrderLocationSearchFragment/EXTRA_RESULT" to result.toExtra())
                )
                // The result is set before popping, so it is already stored when this screen
                // leaves the back stack.
                parentFragmentManager.popBackStack()
            }
        }
    }

    private class AutocompleteUpdater(private val fragment: OrderLocationSearchFragment) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // The emitted Unit carries nothing; each emission reloads the recent places from
            // preferences into the list.
            fragment.placeAutocompleteAdapter.submitList(fragment.preference.recentPlaces())
        }
    }

    private class AirportVisibilityCollector(private val fragment: OrderLocationSearchFragment) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            fragment.binding.buttonOrderLocationAirport.visibility = if (value) View.VISIBLE else View.GONE
        }
    }

    /**
     * Clear current [EditText].
     */
    private fun EditText.clear() {
        // Empties the existing Editable in place instead of assigning new text.
        text.clear()
    }
}
