package app.booking.address

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import app.fare.display.dpToPx
import app.location10.PolygonUiModel
import app.ride2.PoiMarker
import app.ride2.PoiType
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.core.common.map.TadaPolygonOptions
import io.cyvenor.tada.rider.databinding.FragmentBookingMapBinding
import app.booking.ui.LocationSelectResult
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectFragment.SelectedTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest

class BookingMapFragment : Fragment(R.layout.fragment_booking_map) {

    /**
     * A null result is applied as the default padding by UpdateMapPaddingSuspend.
     */
    private class LoadRoutesSuspend :
        suspend (BookMapUiState) -> SpacingValues? {
        override suspend fun invoke(p1: BookMapUiState): SpacingValues? {
            return getPaddingIfReady(p1)
        }
    }

    private class UpdateMapPaddingSuspend(
        private val fragment: BookingMapFragment
    ) :
        suspend (SpacingValues?) -> Unit {
        override suspend fun invoke(p1: SpacingValues?) {
            // Anything other than explicit padding falls back to the default (empty) padding
            val data = if (p1 is SpacingValues.Padding) p1 else SpacingValues.Padding()
            with(fragment) {
                requireContext().apply {
                    // Padding values are in dp and converted to pixels with this context's
                    // density; nothing is applied while the map is null.
                    map?.setPadding(
                        data.left.dpToPx(this),
                        data.top.dpToPx(this),
                        data.right.dpToPx(this),
                        data.bottom.dpToPx(this)
                    )
                }
            }
        }

    }

    private class LoadMarkersSuspend :
        suspend (BookMapUiState) -> PolygonUiModel? {
        override suspend fun invoke(p1: BookMapUiState): PolygonUiModel? {
            return getPolygonIfReady(p1)
        }
    }

    private class ApplyPolygonSuspend(
        private val fragment: BookingMapFragment
    ) :
        suspend (PolygonUiModel?) -> Unit {

        override suspend fun invoke(p1: PolygonUiModel?) {
            // A null model means no polygon should be shown, so the current one is cleared.
            if (p1 == null) {
                fragment.boundsChecker?.remove()
            } else {
                // If the map is not ready yet, nothing is drawn and any polygon already shown
                // stays in place.
                val googleMap = fragment.map ?: return
                val options = TadaPolygonOptions(
                    p1.points,
                    ContextCompat.getColor(fragment.requireContext(), 2131100552),
                    1.5f,
                    ContextCompat.getColor(fragment.requireContext(), 2131100551),
                    p1.holes
                )
                // The previous polygon is removed before the new one is drawn
                fragment.boundsChecker?.remove()
                // The drawn polygon is kept so that the next emission, or a null one, can remove
                // it, which keeps at most one polygon on the map.
                fragment.boundsChecker = googleMap.addPolygon(options)
            }
        }
    }

    private class LoadZonesSuspend :
        suspend (BookMapUiState) -> Map<PoiType, List<PoiMarker>>? {
        override suspend fun invoke(
            p1: BookMapUiState
        ): Map<PoiType, List<PoiMarker>>? {
            return getPoiTypesIfReady(p1)
        }
    }

    private class RefreshOverlaysSuspend(
        private val fragment: BookingMapFragment
    ) :
        suspend (Map<PoiType, List<PoiMarker>>) -> Unit {

        override suspend fun invoke(zones: Map<PoiType, List<PoiMarker>>) {
            // Markers from the previous emission are taken off the map and the list is emptied
            // before rebuilding, so an empty zone map leaves no candidate markers behind.
            for (markerCandidate in fragment.candidates) {
                markerCandidate.markerInfo.remove()
            }
            fragment.candidates.clear()
            for (poiEntry in zones.entries) {
                val poiType = poiEntry.key
                val poiMarkers = poiEntry.value
                when (poiType) {
                    // These three types share one marker path, while restricted areas take their
                    // own.
                    PoiType.NearBy, PoiType.SubPlace, PoiType.Airport -> fragment.addCandidates(
                        poiType,
                        poiMarkers
                    )

                    PoiType.RestrictedArea -> fragment.addRestrictedCandidates(
                        poiMarkers
                    )
                }
            }
            // Runs after the candidates are rebuilt, so the selection is worked out against the
            // new markers.
            fragment.updateSelected()
        }

    }

    class FragmentViewModelStoreOwner(
        private val fragment: Fragment
    ) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            // The view model store is the activity's, so the view model is shared with the
            // activity and outlives this fragment's recreation.
            return fragment.requireActivity().viewModelStore
        }

    }

    /**
     * Uses the given extras producer and falls back to the activity's default creation extras.
     */
    class FragmentDefaultCreationExtras(
        private val extrasProducer: Function0<CreationExtras?>?,
        private val fragment: Fragment
    ) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            // The activity's extras are used both when there is no producer and when the producer
            // returns null.
            return extrasProducer?.invoke() ?: fragment.requireActivity()
                .defaultViewModelCreationExtras
        }

    }

    class FragmentDefaultViewModelFactory(
        private val fragment: Fragment
    ) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            return fragment.requireActivity().defaultViewModelProviderFactory
        }

    }

    private object LocationSelectBindingFunction :
        Function1<View, FragmentBookingMapBinding> {

        override fun invoke(p1: View): FragmentBookingMapBinding {
            val binding = FragmentBookingMapBinding.bind(p1)
            return binding
        }
    }


    /**
     * Collects location select results while the owner's lifecycle is at least in the given state.
     */
    class LifecycleStartedCollector(
        private val owner: LifecycleOwner,
        private val state: Lifecycle.State,
        private val fragment: BookingMapFragment
    ) :
        suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(p1: CoroutineScope) {
            // Collection is cancelled when the lifecycle drops below the state and restarted when
            // it returns; collectLatest cancels a handler still running when a newer result
            // arrives.
            owner.lifecycle.repeatOnLifecycle(state) {
                fragment.locationSelectEvents.collectLatest(LocationSelectResultHandler(fragment))
            }
        }

    }

    private class LocationSelectResultHandler(
        private val fragment: BookingMapFragment
    ) : suspend (LocationSelectResult) -> Unit {
        override suspend fun invoke(result: LocationSelectResult) {
            when (result) {
                is LocationSelectResult.LocationSelectInitUser -> {
                    fragment.handleEvent(result.event)
                }

                is LocationSelectResult.LocationSelectInit -> {
                    // The location is wrapped as a selected target so it goes through the same
                    // handling as the user-initiated event.
                    fragment.handleEvent(SelectedTarget.Location2(result.event))
                }

                // Errors and marker clicks need no handling here.
                LocationSelectResult.LocationSelectInitError -> Unit
                is LocationSelectResult.MarkerClick -> Unit
                // While loading, the selected POI is cleared.
                LocationSelectResult.Loading -> {
                    fragment.viewModel.selectPoi(null)
                }

            }
        }


    }

    /**
     * Collects the distinct values mapped from the view model state while the view lifecycle
     * is at least in the given state.
     */
    class ViewLifecycleStartedCollector(
        private val owner: Fragment,
        private val state: Lifecycle.State,
        private val fragment: BookingMapFragment
    ) :
        suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(p1: CoroutineScope) {
            // The view lifecycle is used so collection stops once the view is destroyed and never
            // touches the map or views after that.
            owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                fragment.viewModel.uiState
                    .mapLatest(LoadingFlagSuspend())
                    .distinctUntilChanged()
                    .collectLatest(ApplyLoadingFlagSuspend(fragment))
            }
        }

    }

    /**
     * Collects the distinct values mapped from the view model state while the view lifecycle
     * is at least in the given state.
     */
    class ViewLifecycleStartedCollectorAlt(
        private val owner: Fragment,
        private val state: Lifecycle.State,
        private val fragment: BookingMapFragment
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(p1: CoroutineScope) {
            owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                fragment.viewModel.uiState
                    .mapLatest(ResultStateSuspend())
                    .distinctUntilChanged()
                    .collectLatest(ApplyResultStateSuspend(fragment))
            }
        }

    }
}
