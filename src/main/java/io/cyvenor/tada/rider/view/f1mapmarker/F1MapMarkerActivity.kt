/*
 * A map screen where the rider positions a marker to pick a pickup or drop-off point and hands it
 * back to the caller as a result. Callers build the intent with createIntent, which stores the
 * place type as an enum ordinal; the activity reads it back lazily to choose the title, button
 * label and pin icons. The hosted fragment reports through MarkerListener: a camera move clears
 * the selection and turns the view model's badge on, and a selected marker fills the label and
 * enables the complete button. Completing returns the chosen LocationInfoModel under
 * EXTRA_LOCATION_INFO with RESULT_OK.
 */
package io.cyvenor.tada.rider.view.f1mapmarker

import app.booking.address.TripRouteButton
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.F1MapMarkerBinding
import extensions.getDrawableCompat
import extensions.setOnSafeClickListener
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import location.requestCurrentLocation
import app.map.viewmodel.MapViewModel

class F1MapMarkerActivity : F1MapMarkerBaseActivity(), F1MapMarkerFragment.MarkerListener {

    private val viewModel: MapViewModel by viewModels()
    /**
     * Reads the launching intent, so it must not be touched before the activity has its intent;
     * its first use is from onCreate.
     */
    private val searchPlaceType: SearchPlaceType by lazy {
        resolveSearchPlaceType()
    }
    /**
     * One instance per activity: the same object is placed in the container and later moved by the
     * current-location button.
     */
    private val mapFragment: F1MapMarkerFragment by lazy {
        createMapFragment()
    }
    /**
     * Null means nothing is chosen, which keeps the complete button disabled and makes a complete
     * click a no-op.
     */
    private var selectedLocation: LocationInfoModel? = null

    companion object {
        private const val EXTRA_TARGET = "F1MapMarkerActivity/EXTRA_TARGET"
        const val EXTRA_LOCATION_INFO = "F1MapMarkerActivity/EXTRA_LOCATION_INFO"
        private const val MAP_FRAGMENT_TAG = "MAP_FRAGMENT_TAG"

        fun createIntent(
            context: Context,
            searchPlaceType: SearchPlaceType,
        ) = Intent(context, F1MapMarkerActivity::class.java).apply {
            // Stored as an ordinal and decoded by index in resolveSearchPlaceType, so both sides
            // depend on the enum's declaration order.
            putExtra(EXTRA_TARGET, searchPlaceType.ordinal)
        }
    }

    /**
     * The lazy is unsynchronized; every access shown here runs from lifecycle methods, view
     * callbacks or lifecycleScope.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        F1MapMarkerBinding.inflate(layoutInflater)
    }

    private fun setupMapFragment() {
        supportFragmentManager.beginTransaction()
            .replace(binding.mapContainer.id, mapFragment, MAP_FRAGMENT_TAG)
            .commit()

        // Only PICKUP gets pickup wording; every other place type falls through to the drop-off
        // texts.
        when (searchPlaceType) {
            SearchPlaceType.PICKUP -> {
                binding.titleText.text = getString(R.string.f1mapmarker_map_pickup_point)
                binding.completeButton.text =
                    getString(R.string.f1mapmarker_button_takeout_pacel)
            }
            else -> {
                binding.titleText.text = getString(R.string.f1mapmarker_map_drop_point)
                binding.completeButton.text =
                    getString(R.string.f1mapmarker_button_set_destination)
            }
        }
    }

    private fun createMapFragment(): F1MapMarkerFragment {
        return F1MapMarkerFragment()
    }

    // Redraws the current-location button whenever its enabled state changes while started.
    private fun observeState() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and restarted on start, so the
            // current visibility is re-emitted and the content is set again after each restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateFlow
                    .map { it.isMyLocationButtonVisible }
                    .distinctUntilChanged()
                    .collect {
                        binding.composeView.apply {
                            setContent {
                                TripRouteButton(
                                    isEnable = it,
                                    modifier = Modifier.padding(bottom = 12.dp),
                                    onClick = {
                                        requestCurrentLocation { curLatLng ->
                                            mapFragment.moveToLocation(curLatLng)
                                            // Runs only once a current location has been obtained
                                            // and the map has been asked to move there; then the
                                            // badge is turned off.
                                            viewModel.disableBadge()
                                        }
                                    },
                                )
                            }
                        }
                    }
            }
        }
    }

    private fun showSelectedLocation(locationInfoModel: LocationInfoModel?) {
        // With no marker, the pin shows its empty variant, the selection is cleared and completing
        // is blocked until the fragment reports a location again.
        if (locationInfoModel == null) {
            when (searchPlaceType) {
                SearchPlaceType.PICKUP -> binding.pinIcon.setImageDrawable(
                    getDrawableCompat(this, R.drawable.ico_map_picking_map_point_take_empty)
                )
                else -> binding.pinIcon.setImageDrawable(
                    getDrawableCompat(this, R.drawable.ico_map_picking_drop_off_empty)
                )
            }
            binding.completeButton.isEnabled = false
            selectedLocation = null
            binding.locationText.setText(R.string.f1mapmarker_no_drop_off_point_selected)
        } else {
            when (searchPlaceType) {
                SearchPlaceType.PICKUP -> binding.pinIcon.setImageDrawable(
                    getDrawableCompat(this, R.drawable.ico_map_picking_map_point_take)
                )
                else -> binding.pinIcon.setImageDrawable(
                    getDrawableCompat(this, R.drawable.ico_map_picking_drop_off_pin)
                )
            }

            // Kept so onCompleteClicked can return exactly the location that is on screen.
            selectedLocation = locationInfoModel
            binding.locationText.text = locationInfoModel.name.orEmpty()
            binding.completeButton.isEnabled = true
        }
    }

    private fun resolveSearchPlaceType(): SearchPlaceType {
        // A missing extra falls back to PICKUP, e.g. an intent built without createIntent opens in
        // pickup mode.
        return SearchPlaceType.values()[intent.getIntExtra(EXTRA_TARGET, SearchPlaceType.PICKUP.ordinal)]
    }

    private fun bindClickListeners() {
        with(binding) {
            backButton.setOnSafeClickListener(::onBackClicked)
            completeButton.setOnSafeClickListener(::onCompleteClicked)
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCompleteClicked(view: View) {
        // With no selection, the click neither sets a result nor closes the screen.
        selectedLocation?.let {
            setResult(RESULT_OK, Intent().also { intent ->
                intent.putExtra(EXTRA_LOCATION_INFO, it)
            })
            finish()
        }
    }

    override fun onMarkerSelected(item: LocationInfoModel?) {
        showSelectedLocation(item)
    }

    override fun onCameraMove() {
        // Any camera movement invalidates the previous pick, so the rider must wait for a new
        // marker before completing.
        viewModel.enableBadge()
        showSelectedLocation(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set first because the fragment transaction targets
        // binding.mapContainer.
        setContentView(binding.root)
        setupMapFragment()
        bindClickListeners()
        observeState()
    }
}

/** [extensions.getDrawableCompat], in the call form this screen uses. */
private fun getDrawableCompat(context: Context, id: Int) = context.getDrawableCompat(id)
