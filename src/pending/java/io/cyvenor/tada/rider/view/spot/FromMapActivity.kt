/*
 * Lets the rider pick a location by panning a map under a fixed pin, then hands it back, sends it
 * to a naming screen or saves it as a home or office spot. onCreate injects dependencies, seeds an
 * optional starting location and attaches the map fragment. Observers on MapViewModel and
 * SpotViewModel then drive the pin image, the address text and whether the complete button is
 * enabled. The address-lookup observer stores the chosen place in
 * mapViewModel.selectedLocationInfo, and the complete button reads it. The caller's FromWhere and
 * SpotType extras decide which path the complete button and the save observer take.
 */
package io.cyvenor.tada.rider.view.spot

import io.cyvenor.tada.rider.view.spot.favoritespots.formatAddress
import analytics.AnalyticsContract
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import com.prisania.easiway.ewsharedlibrary.Models.SpotModel
import com.prisania.easiway.ewsharedlibrary.Models.SpotType
import com.jakewharton.rxbinding2.view.clicks
import databinding.ActivityFromMapBinding
import extensions.getDrawableCompat
import extensions.hide
import extensions.show
import extensions.toSpotModel
import injection.Injector
import io.cyvenor.tada.R
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.toLatLng
import io.cyvenor.tada.rider.view.spot.addfavoritespots.NameFavoriteSpotActivity
import io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity
import io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity.Companion.FromWhere
import javax.inject.Inject
import map.MapFragment
import map.MapFragmentContract
import map.MapViewModel
import spots.SpotViewModel
import resource.Resource as ResultState
import state.StateEvent

/**
 * [FromMapActivity] is a activity for choosing a address on the map.
 */
class FromMapActivity : BaseActivity() {

    /**
     * Both view model delegates use this factory; it is lateinit and only filled by
     * Injector.inject, so neither view model may be touched before onCreate runs the injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: AnalyticsContract

    /**
     * Created on first access; it saves spots and reports address lookups through LiveData watched
     * in observeViewModel.
     */
    private val spotViewModel: SpotViewModel by viewModels {
        viewModelFactory
    }
    private val mapViewModel: MapViewModel by viewModels { viewModelFactory }
    /**
     * Inflated once, on first access in onCreate through setContentView; the delegate does no
     * locking.
     */
    private val binding: ActivityFromMapBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFromMapBinding.inflate(layoutInflater)
    }
    /**
     * Read from an ordinal extra, for example 0 gives SpotType.values()[0]; a missing extra falls
     * back to FAVORITE, while an ordinal outside the enum range throws.
     */
    private val spotType: SpotType by lazy {
        SpotType.values()[intent.getIntExtra(EXTRA_SPOT_TYPE, SpotType.FAVORITE.ordinal)]
    }

    /**
     * Alias for supportFragmentManager, used both to add the map fragment and to find it again.
     */
    private val fragmentManager: FragmentManager by lazy {
        supportFragmentManager
    }

    /**
     * Looked up by tag on each read, so it is null until the replace transaction has actually run.
     */
    private val mapFragment: MapFragmentContract?
        get() = fragmentManager.findFragmentByTag(MapFragmentTag) as MapFragment?

    private val fromWhere: FromWhere
        get() = FromWhere.values()[intent.getIntExtra(KEY_FROM_WHERE, FromWhere.SETTINGS.ordinal)]

    /**
     * Only an OK result from the naming screen is passed on, with its data unchanged, to this
     * screen's caller before closing; a cancel leaves the user on the map.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == ACTION_FROM_NAME_FAVORITE_SPOT_ACTIVITY && resultCode == Activity.RESULT_OK) {
            this@FromMapActivity.setResult(resultCode, data)
            finish()
        }
    }

    /**
     * Injection comes before super.onCreate so that the lateinit fields exist before anything can
     * reach the view models.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The optional starting point goes into mapViewModel before the map fragment is attached.
        intent.getParcelableExtra<LocationInfoModel>(EXTRA_SELECTED_LOCATION_INFO)?.let {
            mapViewModel.setInitialLocation(it.toLatLng())
        }

        // The tag used here is the one the mapFragment getter searches for.
        fragmentManager.beginTransaction().replace(R.id.mapFragmentLayout, MapFragment(), MapFragmentTag).commit()

        bindClickListeners()
        observeViewModel()
    }

    /**
     * Checks the current fine-location grant instead of grantResults, so enableMyLocation runs
     * whenever that permission is held, whatever the request code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mapFragment?.enableMyLocation()
        }
    }

    /**
     * Attach observers on [mapViewModel] and [spotViewModel].
     */
    private fun observeViewModel() {

        // Once the camera stops, completion is allowed again and the pin returns to its resting
        // image.
        mapViewModel.cameraIdle.observe(this, Observer {
            binding.completeButton.isEnabled = true
            binding.pinImage.setImageDrawable(getDrawableCompat(R.drawable.ic_map_pin_pickup))
        })

        // Moves flagged by isCameraMoveIgnored change nothing; otherwise completion is blocked and
        // the text shows a searching message until an address arrives.
        mapViewModel.cameraMoveStarted.observe(this, Observer {
            if (mapViewModel.isCameraMoveIgnored) { return@Observer }
            binding.completeButton.isEnabled = false
            binding.addressText.text = getString(R.string.from_map_searching_address)
            binding.pinImage.setImageDrawable(getDrawableCompat(R.drawable.ic_map_pin_pickup_pressed))
            if (isLocationDisabled().not()) {
                binding.myLocationButton.show()
            }
        })

        // A resolved address re-enables completion and replaces the searching text.
        mapViewModel.addressResolved.observe(this, Observer { locationInfo ->
            binding.completeButton.isEnabled = true
            binding.addressText.text = formatAddress(locationInfo)
        })

        // The emitted flag chooses an animated move; without a currentLocation nothing happens,
        // and the location button reappears only after the move finishes.
        mapViewModel.moveCameraEvent.observe(this, Observer { animated ->
            mapViewModel.currentLocation?.let {
                moveCameraTo(it, animated) {
                    binding.myLocationButton.show()
                }
            }
        })

        // Attach spotViewModel observers
        val views = arrayOf<View>()
        // loading is not toggled by these observers
        val handleLoading = false
        // Fires after saveSpot, which the complete button calls for HOME and OFFICE spots.
        spotViewModel.spotSaved.observe(this, Observer { value ->
            // a wrapped state is unwrapped, anything else is used as it is
            val state = (value as? StateEvent)?.peekContent() as? ResultState<*> ?: value ?: return@Observer
            // handle lifecycleState
            if (handleLoading && state is ResultState<*>) {
                when (state) {
                    is ResultState.Success<*> -> {
                        hideLoading()
                        views.forEach { it.isEnabled = true }
                    }
                    is ResultState.Error -> {
                        hideLoading()
                        views.forEach { it.isEnabled = true }
                    }
                    ResultState.Loading -> {
                        showLoading()
                        views.forEach { it.isEnabled = false }
                    }
                    else -> {
                    }
                }
            }

            // handle event
            when (value) {
                is ResultState.Success<*> -> {
                    // MAP callers get the saved spot as a result extra and this screen closes.
                    if (fromWhere == FromWhere.MAP) {
                        val intent = Intent()

                        // Stays null when the success data is null, so the extra is then null.
                        var spot: SpotModel? = null
                        (value.data as LocationInfoModel?)?.let { locationInfoModel ->
                            spot = locationInfoModel.toSpotModel()
                        }
                        intent.putExtra("_FavoriteSpots/EXTRA_SPOT", spot)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else if (fromWhere == FromWhere.SETTINGS) {
                        // SETTINGS callers go to the favorite spots list; CLEAR_TOP reuses an
                        // existing instance in the task and removes the activities above it.
                        val intent = FavoriteSpotsActivity.newIntent(
                            this,
                            fromWhere
                        )
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                    }
                }
                is ResultState.Error -> {
                }
                ResultState.Loading -> {
                }
                else -> {
                }
            }
        })

        val views1 = arrayOf<View>()

        // Reports the address for the spot under the pin; its success result becomes the location
        // the complete button submits.
        spotViewModel.addressLookup.observe(this, Observer { value ->
            val state = (value as? StateEvent)?.peekContent() as? ResultState<*> ?: value ?: return@Observer

            if (handleLoading && state is ResultState<*>) {
                when (state) {
                    is ResultState.Success<*> -> {
                        hideLoading()
                        views1.forEach { it.isEnabled = true }
                    }
                    is ResultState.Error -> {
                        hideLoading()
                        views1.forEach { it.isEnabled = true }
                    }
                    ResultState.Loading -> {
                        showLoading()
                        views1.forEach { it.isEnabled = false }
                    }
                    else -> {
                    }
                }
            }

            // handle event
            val event = value.getContentIfNotHandledOrReturnNull()
            // Only the content returned by getContentIfNotHandledOrReturnNull is acted on; a null
            // result falls to the empty else branch.
            when (event) {
                is ResultState.Success<*> -> {
                    // A one-shot flag: one success is skipped without touching the selection, and
                    // the flag is cleared so the next lookup applies.
                    if (mapViewModel.isAddressUpdateSkipped) {
                        // does not need to update the pickup location
                        mapViewModel.isAddressUpdateSkipped = false
                    } else {
                        binding.completeButton.isEnabled = true
                        // This is the value the complete button reads when building the SpotModel.
                        mapViewModel.selectedLocationInfo = event.dataOrNull() as LocationInfoModel?
                        binding.addressText.text = formatAddress(mapViewModel.selectedLocationInfo)
                    }
                }
                is ResultState.Error -> {
                    // A failed lookup blocks completion until a later lookup succeeds.
                    binding.completeButton.isEnabled = false
                    binding.addressText.text = getString(R.string.hint_error_address)
                }
                ResultState.Loading -> {
                }
                else -> {
                }
            }
        })
    }

    /**
     * Binds listeners on UI's.
     */
    private fun bindClickListeners() {
        // The button hides while the camera heads to the current location; with no known location
        // the camera stays put.
        binding.myLocationButton.clicks().subscribe {
            binding.myLocationButton.hide()
            mapViewModel.currentLocation?.let { moveCameraTo(it, true) }
        }

        binding.backButton.clicks().subscribe {
            onBackPressed()
        }

        // Does nothing until an address lookup has set selectedLocationInfo.
        binding.completeButton.clicks().subscribe {

            mapViewModel.selectedLocationInfo?.let { locationInfo ->
                val spot = SpotModel(
                    null,
                    spotType,
                    locationInfo
                )
                // Each caller type gets its own outcome: naming screen, direct save, or an
                // immediate result.
                when (fromWhere) {
                    // For MAP, a favorite goes to the naming screen for a result, which
                    // onActivityResult forwards; home and office are saved, and the spotSaved
                    // observer finishes.
                    FromWhere.MAP -> {
                        when (spotType) {
                            SpotType.FAVORITE -> {
                                val intent = NameFavoriteSpotActivity.newIntent(
                                    this,
                                    fromWhere,
                                    spot
                                )
                                startActivityForResult(intent, ACTION_FROM_NAME_FAVORITE_SPOT_ACTIVITY)
                            }
                            SpotType.HOME -> {
                                spotViewModel.saveSpot(spot, spotType)
                            }
                            SpotType.OFFICE -> {
                                spotViewModel.saveSpot(spot, spotType)
                            }
                            else -> {
                            }
                        }
                    }
                    // EDIT returns the spot under its own key without saving it.
                    FromWhere.EDIT -> {
                        val intent = Intent()
                        setResult(Activity.RESULT_OK, intent)
                        intent.putExtra("_EditFavorite/EXTRA_SPOT", spot)
                        finish()
                    }
                    // For SETTINGS, the naming screen opens without awaiting a result, so this
                    // screen stays in the back stack; home and office are saved as in MAP.
                    FromWhere.SETTINGS -> {
                        when (spotType) {
                            SpotType.FAVORITE -> {
                                val intent = NameFavoriteSpotActivity.newIntent(
                                    this,
                                    fromWhere,
                                    spot
                                )
                                startActivity(intent)
                            }
                            SpotType.HOME -> {
                                spotViewModel.saveSpot(spot, spotType)
                            }
                            SpotType.OFFICE -> {
                                spotViewModel.saveSpot(spot, spotType)
                            }
                            else -> {
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Intent keys callers use to configure this screen, plus the fragment tag and the request
     * code.
     */
    companion object {
        private val MapFragmentTag = "MapFragmentTag"
        const val EXTRA_SELECTED_LOCATION_INFO = "_FromMap/EXTRA_SELECTED_LOCATION_INFO"
        const val EXTRA_SPOT_TYPE = "_FromMap/EXTRA_SPOT_TYPE"
        const val KEY_FROM_WHERE = "_FromMap/KEY_FROM_WHERE"
        /**
         * Request code that onActivityResult matches to recognise the naming screen's reply.
         */
        private const val ACTION_FROM_NAME_FAVORITE_SPOT_ACTIVITY = 2
    }
}
