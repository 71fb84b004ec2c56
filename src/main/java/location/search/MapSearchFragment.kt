/*
 * Hosts a map picker child fragment and turns the coordinate the user picks into a location they
 * can confirm. The child's fragment result carries a coordinate, which goes to the view model for
 * reverse geocoding, and the view model's result updates the label, the stored selection and the
 * complete button. Confirming sends the stored location to the parent as a fragment result and
 * then pops the back stack through the navigator. A separate flow links the child's loading state
 * to the visibility of a compose button that asks the map for the current location.
 */
package location.search

import app.base2.getDisplayName
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.booking.address.drawRouteButton
import extensions.clicks
import extensions.logError
import extensions.viewBinding
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.databinding.FragmentMapSearchBinding
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.view.BaseActivity
import io.cyvenor.tada.rider.view.delivery.searchfragments.SearchFragmentParameters
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.livedata.ActionEvent
import app.pickup.BackStackController
import app.preferences.PreferenceStorage
import resource.Resource
import location.search.MapSearchFragmentBase as BaseLayoutFragment

class MapSearchFragment : BaseLayoutFragment(R.layout.fragment_map_search) {

    companion object {
        private const val PARAMETER_KEY = "PRAMETERS"
        private const val FRAGMENT_TAG = "MAP_SEARCH_FRAGMENT_TAG"
        private const val PARENT_REQUEST_KEY = "MapSearchFragment"
        private const val EXTRA_KEY = "RESULT_LOCATION"
        /**
         * Stores the parameters in the arguments bundle so the lazy `parameters` property can read
         * them back after the fragment is recreated.
         */
        fun newInstance(parameters: SearchFragmentParameters): MapSearchFragment {
            return MapSearchFragment().apply {
                arguments = bundleOf(PARAMETER_KEY to parameters)
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: PreferenceStorage

    private val binding by viewBinding(FragmentMapSearchBinding::bind)
    private val viewModel by viewModels<ReverseGeocodeViewModel>()

    private lateinit var parentContext: Context
    /**
     * Looked up again on every access, so it is null until the child is committed, or when the
     * tagged fragment is not a PickLocationFragment.
     */
    private val mapFragment: LocationRequester? get() = childFragmentManager.findFragmentByTag(MapSearchFragment.FRAGMENT_TAG) as? PickLocationFragment
    private var navigator: BackStackController? = null
    private var selectedLocation: LocationInfoModel? = null
    /**
     * Read once, on first access, and null when the fragment has no arguments.
     */
    val parameters by lazy { arguments?.getParcelable<SearchFragmentParameters>(MapSearchFragment.PARAMETER_KEY) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentContext = context
        // Runs from onAttach, so the child lookup happens each time the lifecycle reaches STARTED.
        // If no child is found at that moment, nothing is collected until STARTED is entered
        // again.
        observeMapFragmentState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInitialState()
        bindClickListeners()
        observeViewModel()
        // Uses replace under a fixed tag, so a recreated view gets a fresh picker seeded with the
        // initial location from the parameters, and the tag lookups in mapFragment find it.
        childFragmentManager.commit {
            replace(
                R.id.map_container,
                PickLocationFragment.newInstance(parameters?.selectedLocation),
                MapSearchFragment.FRAGMENT_TAG
            )
        }
        // Tied to viewLifecycleOwner, so the listener goes away with the view and is registered
        // again in the next onViewCreated.
        childFragmentManager.setFragmentResultListener(MapSearchFragment.FRAGMENT_TAG, viewLifecycleOwner, ::onChildResult)
    }

    fun setNavigator(backStackController: BackStackController?) {
        this.navigator = backStackController
    }

    private fun bindClickListeners() {
        binding.closeButton.clicks().subscribe {
            onCloseClicked()
        }

        binding.completeButton.clicks().subscribe {
            onCompleteClicked()
        }
    }

    private fun onCloseClicked() {
        activity?.onBackPressed()
    }

    private fun onCompleteClicked() {
        // The result is set before popping, so the parent receives it. selectedLocation can still
        // be null here if nothing was ever shown.
        setFragmentResult(MapSearchFragment.PARENT_REQUEST_KEY, bundleOf(MapSearchFragment.EXTRA_KEY to selectedLocation))
        navigator?.let {
            // Pops up to and including the entry named by popUpToFragment. With no navigator set,
            // nothing is popped.
            it.popBackStack(parameters?.popUpToFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    private fun setupInitialState() {
        try {
            // Builds the drawable name from the pin number, for example pin 3 gives
            // "processing_dropoff_3", and a missing pin gives "processing_dropoff_-1".
            // getIdentifier returns 0 when no drawable matches, takeIf turns that into null, and
            // the image is then left unchanged.
            resources.getIdentifier("processing_dropoff_${parameters?.pinNumber ?: -1}", "drawable", parentContext.packageName)
                .takeIf { it != 0 }
        } catch (e: Exception) {
            logError(e)
            null
        }?.run {
            binding.imageView.setImageResource(this)
        }

        parameters?.selectedLocation?.run {
            showSelectedLocation(this)
        }
    }

    private fun showSelectedLocation(location: LocationInfoModel) {
        binding.completeButton.isEnabled = true
        binding.textView.text = getDisplayName(location)
        // This is the value onCompleteClicked sends, so it has to be kept in sync with what the
        // label shows.
        selectedLocation = location
    }

    private fun observeViewModel() {
        viewModel.result.observe(viewLifecycleOwner) { event ->
            val resource = (event as? ActionEvent<*>)?.content as? Resource<*> ?: event ?: return@observe

            // Show or hide the activity's loading indicator for resource updates
            if (resource is Resource<*>) {
                (activity as? BaseActivity)?.let { baseActivity ->
                    when (resource) {
                        is Resource.SuccessState<*>, is Resource.ErrorState<*> -> baseActivity.hideLoading()
                        is Resource.LoadingState -> baseActivity.showLoading()
                    }
                }
            }

            // On success the geocoded location becomes the selection. On error the complete button
            // is disabled and a failure text is shown, while selectedLocation keeps its previous
            // value.
            event?.value?.run {
                when (this) {
                    is Resource.SuccessState<*> -> showSelectedLocation(this.data as LocationInfoModel)
                    is Resource.ErrorState<*> -> {
                        binding.completeButton.isEnabled = false
                        binding.textView.text = getString(R.string.txt_location_load_failed)
                    }

                    is Resource.LoadingState -> { }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Every emitted visibility value calls setContent again, and the click handler
            // resolves the current child map at click time.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state
                    .map { state -> state.isMyLocationButtonVisible }
                    .collect { visible ->
                        binding.composeView.setContent {
                            drawRouteButton(
                                isVisible = visible,
                                modifier = Modifier.padding(bottom = 12.dp),
                                onClick = { mapFragment?.requestCurrentLocation() }
                            )
                        }
                    }
            }
        }
    }

    private fun observeMapFragmentState() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // With collectLatest, handling of an older loading state is cancelled when a newer
                // one arrives.
                mapFragment?.loadingState?.collectLatest { newState ->
                    viewModel.setMyLocationButtonVisible(newState)
                }
            }
        }
    }

    /**
     * Only a TadaLatLng under "EXT_RESULT" starts a reverse geocode, in the language given by the
     * string resource. Any other payload is ignored.
     */
    private fun onChildResult(requestKey: String, body: Bundle) {
        // Guards against results delivered under any key other than the child's tag.
        if (requestKey != MapSearchFragment.FRAGMENT_TAG) return

        (body.getParcelable<Parcelable>("EXT_RESULT") as? TadaLatLng)?.also { latLng ->
            viewModel.reverseGeocode(
                latLng = latLng,
                language = getString(R.string.my_language)
            )
        }
    }
}
