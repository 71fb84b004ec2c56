/*
 * Lets the user pick an airport point of interest by panning a map under a fixed centre pin, and
 * returns the chosen location to the caller. onCreate injects dependencies, closes the screen when
 * no POI gate can be obtained, and adds the map fragment under the tag "MapFragmentTag". After
 * that, LiveData from AirportMapViewModel drives the screen: mapReady places one marker per POI,
 * cameraMoveStarted clears the selection, and mapCenter marks the POI returned by findNearestPoi
 * as selected. The view model holds the shared state (poiMarkers, selectedLocation,
 * isCameraMovingToPoi), which the complete button reads to build the RESULT_OK intent.
 */
package io.cyvenor.tada.rider.view.airplane

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.prisania.easiway.ewsharedlibrary.Models.GoogleMaps.PoisGateModel
import fl.MapRegion
import gl.SelectAirportFromMapBinding
import ik.CameraUpdateFactory
import ik.LatLngBounds
import app.map.MapMarker
import ik.MapPinOptions
import ik.MarkerIconType
import io.cyvenor.tada.R
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.toLatLng
import javax.inject.Inject
import km.PoisLoader
import logging.Logger
import extensions.getDrawableCompat
import pm.getLocalizedName
import pm.setOnClick
import pq.AirportMapViewModel
import pq.MapFragment
import pq.MapFragmentApi
import sm.BaseActivity
import vl.AppPreference
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType as SettingMode
import wh.Injector
import kotlin.LazyThreadSafetyMode

class SelectAirportFromMapActivity : BaseActivity() {
    companion object

    @Inject
    lateinit var preference: AppPreference

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val binding: SelectAirportFromMapBinding by lazy(LazyThreadSafetyMode.NONE) {
        SelectAirportFromMapBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<AirportMapViewModel> { viewModelFactory }

    // Falls back to loading the POIs from the asset path when no gate was passed
    private val poisGate: PoisGateModel? by lazy {
        intent.getParcelableExtra<PoisGateModel>("_AirportMap/KEY_POI_GATE")
            ?: PoisLoader.load(assets, intent.getStringExtra("_AirportMap/POIS_PATH") ?: "")
    }

    private val settingMode: SettingMode by lazy {
        // The mode is sent as an enum ordinal and defaults to PICKUP. An ordinal outside the
        // values array throws ArrayIndexOutOfBoundsException.
        SettingMode.values()[intent.getIntExtra("_AirportMap/SETTING_MODE", SettingMode.PICKUP.ordinal)]
    }

    private val activityFragmentManager by lazy { supportFragmentManager }

    private val region: MapRegion? by lazy { preference.getRegionModel()?.region }

    /**
     * The fragment is looked up by tag on every access, so this is null until the add transaction
     * from onCreate has run.
     */
    private val mapFragment: MapFragmentApi?
        get() = activityFragmentManager.findFragmentByTag("MapFragmentTag") as MapFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything can read viewModel, which needs viewModelFactory, or
        // region, which needs preference.
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Without POIs there is nothing to choose from, so the activity closes.
        if(poisGate == null) {
            finish()
        }

        setupHints()
        setupCompleteButton()
        observeViewModel()

        activityFragmentManager.beginTransaction().apply {
            add(R.id.mapFragmentLayout, MapFragment(), "MapFragmentTag")
        }.commit()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This checks the current permission state rather than grantResults, so any permission
        // result forwards the grant once fine location is allowed.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mapFragment?.onLocationPermissionGranted()
        }
    }

    private fun observeViewModel() {
        viewModel.mapCenter.observe(this) { latLng ->
            val poiMarker = latLng?.let { l ->
                mapFragment?.findNearestPoi(viewModel.poiMarkers, l)
            }

            // A null result, either from no centre position or from no POI found, takes the else
            // branch, which leaves selectedLocation unset.
            if(poiMarker != null) {
                //Make all poi is small
                viewModel.poiMarkers.forEach {
                    (it.second as MapMarker).setIcon(R.drawable.f_1_spot)
                }

                //Set selected marker to be bigger
                (poiMarker.second as MapMarker).setIcon(R.drawable.f_1_spot_s)
                viewModel.selectedLocation = poiMarker.first
                binding.placeNameText.text = poiMarker.first.name ?: ""
                binding.completeButton.isEnabled = true

                // The first centre update on a POI starts an animated move and sets the flag. The
                // next centre update, such as the one after that animation, only clears the flag
                // instead of animating again.
                if( viewModel.isCameraMovingToPoi ) {
                    viewModel.isCameraMovingToPoi = false
                }
                else {
                    viewModel.isCameraMovingToPoi = true
                    viewModel.isPoiSelected = true
                    region?.let { region ->
                        if (region.isAutoFocusEnabled) {
                            val latLng = TadaLatLng(poiMarker.first.latitude, poiMarker.first.longitude)
                            // The camera glides to the POI over 400 ms. This only happens when the
                            // stored region has auto focus enabled.
                            viewModel.googleMap?.animateCamera(CameraUpdateFactory.newLatLng(latLng), 400, null)
                        }
                    }
                }
            }
            else {
                //Make all poi is small
                viewModel.poiMarkers.forEach {
                    (it.second as MapMarker).setIcon(R.drawable.f_1_spot)
                }

                binding.placeNameText.setText(R.string.event_f1_only_pois)
            }

            // Shows the resting pin at the end of a move; the pressed variant is set while the
            // camera is moving.
            when (settingMode) {
                SettingMode.PICKUP, SettingMode.POI_REPORT -> binding.pinImage.setImageDrawable(getDrawableCompat(R.drawable.ic_map_pin_pickup))
                SettingMode.WAY_POINT, SettingMode.DESTINATION -> binding.pinImage.setImageDrawable(getDrawableCompat(R.drawable.ic_map_pin_dropoff))
            }
        }

        // Any new camera move drops the selection and disables completion until the next centre
        // update picks a POI.
        viewModel.cameraMoveStarted.observe(this) {
            binding.completeButton.isEnabled = false
            viewModel.selectedLocation = null
            binding.placeNameText.text = ""

            when (settingMode) {
                SettingMode.PICKUP, SettingMode.POI_REPORT -> binding.pinImage.setImageDrawable(getDrawableCompat(R.drawable.ic_map_pin_pickup_pressed))
                SettingMode.WAY_POINT, SettingMode.DESTINATION -> binding.pinImage.setImageDrawable(getDrawableCompat(R.drawable.ic_map_pin_dropoff_pressed))
            }
        }

        viewModel.poiClicked.observe(this) {
            // Clearing the flag after a POI click lets the following centre update animate to the
            // POI.
            viewModel.isCameraMovingToPoi = false
        }

        viewModel.mapReady.observe(this) {
            val map = viewModel.googleMap ?: return@observe
            val gate = poisGate ?: return@observe
            val boundsBuilder = LatLngBounds.Builder()

            // Clearing first keeps a repeated mapReady from leaving duplicate marker pairs.
            viewModel.poiMarkers.clear()

            buildPoisList(gate).map {
                val latLng = toLatLng(it)
                boundsBuilder.include(latLng)

                // Markers the map fails to create are logged and kept out of poiMarkers, so they
                // can never be selected.
                map.addMarker(MapPinOptions(getViewContext(), toLatLng(it), R.drawable.f_1_spot, MarkerIconType.POI.value))
                    ?.also { m -> viewModel.poiMarkers.add(Pair(it, m)) } ?: run { Logger.error("Failed to get marker from: $it") }
            }

            // The camera jumps without animation to the centre of the box that encloses every POI.
            boundsBuilder.build()?.let {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(it.center, 17F))
            }
        }

        viewModel.mapLoaded.observe(this) { }
    }

    /**
     * Returns the gate's POIs with each name replaced by its localized form. A null name is looked
     * up as an empty name, and a POI keeps its original name whenever getLocalizedName returns a
     * blank string.
     */
    private fun buildPoisList(gate: PoisGateModel) : List<LocationInfoModel> {
        return gate.pois.map {
            val name = it.name ?: ""
            val translatedName = getLocalizedName(this, name)
            if(translatedName.isNotBlank()) {
                // copy makes a new model, so the gate's own list keeps the untranslated names.
                it.copy(name = translatedName)
            }
            else {
                it
            }
        }
    }

    private fun setupCompleteButton() {
        setupToolbar()
        binding.completeButton.setOnClick {
            // With no selection the click does nothing.
            viewModel.selectedLocation?.also {  locationInfo ->
                setResult(Activity.RESULT_OK, Intent().apply {
                    // The category is written onto the selected model itself, the same instance
                    // held in the view model, before it is put into the result.
                    locationInfo.category = "AIRPORT"
                    putExtra("_airport/LOCATION_INFO", locationInfo)
                })
                finish()
            }
        }
    }

    private fun setupHints() {
        // POI_REPORT gets no hint text and no button label, because both are set to null.
        binding.hintText.text = when(settingMode) {
            SettingMode.PICKUP -> getString(R.string.from_map_pickup_hint)
            SettingMode.WAY_POINT -> getString(R.string.from_map_additional_stop_hint)
            SettingMode.DESTINATION -> getString(R.string.from_map_destination_hint)
            SettingMode.POI_REPORT -> null
        }
        binding.completeButton.text = when(settingMode) {
            SettingMode.PICKUP -> getString(R.string.from_map_pickup_action)
            SettingMode.WAY_POINT -> getString(R.string.from_map_additional_stop_action)
            SettingMode.DESTINATION -> getString(R.string.from_map_destination_action)
            SettingMode.POI_REPORT -> null
        }
    }
}
