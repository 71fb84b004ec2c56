/*
 * Shows a map for picking a location and returns the chosen LocationInfoModel to the caller under
 * RESULT_LOCATION with RESULT_OK. The map fragment reports idle events that handleFragmentEvent
 * turns into view model calls. The view model's flows are sent back to that fragment, which is
 * looked up by its FRAGMENT_MAP tag. If no fragment is registered under that tag when setUp runs,
 * observeFragmentState starts no collectors. The positive button's enabled state is written by two
 * collectors, so the latest emission from either one decides it.
 */
package io.cyvenor.tada.rider.view.main.frommap

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import databinding.BottomSheetFromMapBinding
import extensions.setOnSafeClickListener
import geolocation.LocationFetcher
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.toLatLng
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import locationselect.LocationSelectViewModel
import locationselect.OverlayScope
import permission.PermissionResult
import app.preferences.PreferenceStorage
import app.resource2.Resource

@AndroidEntryPoint
class OrderFromMapActivity : OrderFromMapActivityBase(), OverlayScope {


	@Inject lateinit var preference: PreferenceStorage

	private val viewModel by viewModels<LocationSelectViewModel>()

	/**
	 * Created on first access with no locking, so it must be touched only from the main thread;
	 * setContentView in onCreate is normally that first access.
	 */
	private val binding by lazy(LazyThreadSafetyMode.NONE) { BottomSheetFromMapBinding.inflate(layoutInflater) }

	/**
	 * Does no region check when the fetched location is null or cannot be converted. Otherwise the
	 * device position is the source and the picked point is the target.
	 */
	private fun onLocationReceived(selectedLocationLatLng: TadaLatLng, location: Location?) {
		location ?: return
		val sourceLatLng = location.toLatLng() ?: return

		viewModel.checkSelectedRegion(sourceLatLng, selectedLocationLatLng)
	}

	private fun findMapFragment(): OrderFromMapView? =
		supportFragmentManager.findFragmentByTag(FRAGMENT_MAP) as? OrderFromMapView

	/**
	 * Both collectors keep the fragment instance that was found here, and collection stops
	 * whenever the activity falls below STARTED.
	 */
	private fun observeFragmentState() {
		val childFragment = findMapFragment() ?: return

		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				childFragment.idleMessage.collect { event ->
					handleFragmentEvent(event)
				}
			}
		}

		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// This writes the same flag as the buttonState collector in observeViewModel.
				childFragment.state.collect { state ->
					binding.fromMapPositiveButton.isEnabled = (state.locationInfoModel != null)
				}
			}
		}
	}

	private fun observeViewModel() {
		lifecycleScope.launch {
			// Collection stops below RESUMED, unlike the STARTED collectors that follow.
			repeatOnLifecycle(Lifecycle.State.RESUMED) {
				viewModel.actionFlow.collect { action ->
					when (action) {
						is LocationSelectViewModel.Action.SetLocation -> {
							handleLocationSelected(action.locationInfo)
						}
					}
				}
			}
		}

		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.RESUMED) {
				viewModel.buttonState.collect { enabled ->
					binding.fromMapPositiveButton.isEnabled = enabled
				}
			}
		}

		// The fragment is looked up again on each emission, so an update is dropped if the
		// fragment is absent.
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.selectedLocationState.collect { location ->
					findMapFragment()?.showLocationInfo(location)
				}
			}
		}

		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.loadingState.collect { loading ->
					findMapFragment()?.showLoading(loading)
				}
			}
		}

		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.addressState.collect { address ->
					findMapFragment()?.showAddress(address)
				}
			}
		}

		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.moveCameraEvent.collect { latLng ->
					findMapFragment()?.moveCamera(latLng)
				}
			}
		}
	}

	private fun handleFragmentEvent(event: OrderFromMapFragment.IdleData) {
		when (event) {
			is OrderFromMapFragment.IdleData.LocationData -> viewModel.setSelectedLocation(event.locationInfo)
			is OrderFromMapFragment.IdleData.LatLngData -> onPlaceSelected(event.latLng)
		}
	}

	/**
	 * Clears the old selection first, so confirming is a no-op until a new location is set. In
	 * SelectPoi mode nothing else happens: no address lookup and no POI load.
	 */
	private fun onPlaceSelected(lng: TadaLatLng) {
		viewModel.setSelectedLocation(null)

		if (parameter is Parameter.SelectPoi)
			return

		requestAddressFor(lng)

		viewModel.loadPois(lng)
	}

	// Fetches the current location once the location check succeeds and compares it with the picked point.
	private fun requestAddressFor(selectedLocationLatLng: TadaLatLng) {
		checkLocationPermission { result ->
			if (result != PermissionResult.Success) return@checkLocationPermission

			with(LocationFetcher) {
				locationClient.fetchLastLocation({ location ->
					onLocationReceived(selectedLocationLatLng, location)
				})
			}
		}
	}

	private fun handleLocationSelected(model: LocationInfoModel) {
		// A null parameter ignores the action, and so does SelectPoi mode.
		val param = parameter ?: return

		when (param) {
			is Parameter.SearchMap -> viewModel.setSelectedLocation(model)
			is Parameter.SelectPoi -> return
		}
	}


	private fun bindClickListeners() {
		binding.fromMapBackButton.setOnSafeClickListener { onBackClicked(it) }
		binding.fromMapPositiveButton.setOnSafeClickListener { onConfirmClicked(it) }
	}

	private fun onBackClicked(view: View) {
		onBackPressed()
	}

	private fun onConfirmClicked(view: View) {
		// With no selection, the activity stays open and sets no result.
		val value = viewModel.selectedLocationState.value ?: return
		setResult(Activity.RESULT_OK, Intent().apply {
			putExtra(RESULT_LOCATION, value)
		})
		finish()
	}

	override fun setUp() {
		bindClickListeners()
		observeViewModel()
		observeFragmentState()
	}

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		setContentView(binding.root)

		updateTitleText()

		// Loading starts only when the caller supplied an initial location, for example when
		// re-editing an existing pick.
		val initialLocation = parameter?.selectedLocationInfo
		viewModel.setLoading(initialLocation != null)

		// A null parameter is treated like SearchMap. SelectPoi also forwards its subPlaceList.
		val fragment = when (val param = parameter) {
			is Parameter.SelectPoi ->
				OrderFromMapFragment.Parameter.SelectPoi(initialLocation, param.subPlaceList)

			is Parameter.SearchMap, null ->
				OrderFromMapFragment.Parameter.SearchMap(initialLocation)
		}.let {
			OrderFromMapFragment.newInstance(it)
		}

		// The fragment goes into map_layer under the FRAGMENT_MAP tag that findMapFragment
		// searches by.
		supportFragmentManager.s().apply {
			s(R.id.map_layer, fragment, FRAGMENT_MAP)
		}.h()
	}

}
