/*
 * Hosts a map screen where the rider picks a location for one role: pickup, destination, waypoint
 * or favorite address, as given by the Parameter that createIntent puts in the Intent. onCreate
 * sets the caption and confirm-button text from that role and passes POIs loaded by the view model
 * to the map fragment as nearby markers. The overridden suspend collectors link map presenter
 * states, location info, result events and value updates to view model calls and UI updates. Every
 * collector except collectOrders runs inside repeatOnLifecycle, so it restarts each time the owner
 * re-enters minState. The nested sealed types are Parcelable so they can be passed in the Intent.
 */
package io.cyvenor.tada.rider.view.main.frommap

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import io.cyvenor.tada.rider.view.main.frommap.OrderFromMapFragment.State
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapLatest
import util.getDrawableCompat
import app.preferences.PreferenceStorage
import extensions.setOnSafeClickListener
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.main.magneticUsable
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import resource.Resource

class OrderFromMapActivity : OrderFromMapActivityBase() {
	companion object {
		private const val EXTRA_PARAMETER = "_FromMap/EXTRA_PARAMETER"
		private const val RESULT_LOCATION = "_FromMap/RESULT_LOCATION"
		private const val FRAGMENT_MAP = "_FromMapFragment"

		/**
		 * Stores the parameter under EXTRA_PARAMETER, where readParameterFromIntent reads it back.
		 * Without it, no place type is known.
		 */
		fun createIntent(context: Context, parameter: Parameter) =
			Intent(context, OrderFromMapActivity::class.java).apply {
				putExtra(EXTRA_PARAMETER, parameter)
			}
	}

	/**
	 * Read lazily, on first use after the activity exists. It is null when the extra is missing;
	 * then updateTitleText leaves both texts unchanged and collectPickUpIcon never sets the marker
	 * image.
	 */
	private val parameter by lazy { readParameterFromIntent() }

	private fun readParameterFromIntent(): Parameter? = intent.getParcelableExtra(EXTRA_PARAMETER)

	@Inject lateinit var preference: PreferenceStorage

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		updateTitleText()
		binding.backButton.setOnSafeClickListener { onBackPressed() }
		viewModel.loadPoisState.observe(this) { result ->
			updateRegionMarkers(result)
		}
	}

	private fun updateRegionMarkers(result: Resource<List<LocationInfoModel>>?) {
		// Only Success results are used; other results leave the current markers as they are.
		if (result !is Resource.Success) return

		val poiInfos = result.data
		// If no region is stored, the value falls back to false.
		val magneticUsable = preference.region?.region?.magneticUsable ?: false

		mapFragment()?.showNearbyLocations(poiInfos, magneticUsable)
	}

	private fun updateTitleText() {
		// Without a parameter, the caption and button keep the text from the layout.
		val searchPlaceType = parameter?.searchPlaceType ?: return

		// The suffix numbers the stops. For example, Destination(hasWayPoint = true) gives the
		// dropoff label plus " - 2", while WayPoint gives the same label plus " - 1".
		when (searchPlaceType) {
			SearchPlaceType.PickUp ->
				getString(R.string.common_pickup_location)

			is SearchPlaceType.Destination ->
				getString(R.string.common_dropoff_location) + if (searchPlaceType.hasWayPoint) (" - 2") else ("")

			SearchPlaceType.WayPoint ->
				getString(R.string.common_dropoff_location) + " - 1"

			SearchPlaceType.SetFavorite ->
				getString(R.string.start_screen_set_favorite_address)
		}.also { binding.captionText.text = it }

		when (searchPlaceType) {
			SearchPlaceType.PickUp ->
				getString(R.string.common_ok_confirm)

			is SearchPlaceType.Destination ->
				getString(R.string.main_widget_set)

			SearchPlaceType.WayPoint ->
				getString(R.string.favoriteedit_confirm)

			SearchPlaceType.SetFavorite ->
				getString(R.string.common_set)
		}.also { binding.confirmButton.text = it }
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Checks the current grant state rather than grantResults or requestCode. Any permission
		// result therefore refreshes the location info while fine location is granted.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
			PackageManager.PERMISSION_GRANTED) {
			mapFragment()?.showLocationInfo(null)
		}
	}

    override suspend fun collectPickUpIcon(owner: LifecycleOwner, minState: Lifecycle.State, view: OrderFromMapView) {
        owner.lifecycle.repeatOnLifecycle(minState) {
            // mapLatest reduces each presenter state to its isActive flag. collectLatest then
            // cancels any image update still pending for an older state.
            view.mapPresenter.mapLatest {
                it.isActive
            }.collectLatest { isActive ->
                val searchPlaceType = parameter?.searchPlaceType
                searchPlaceType?.let {
                    // Marker icon depends on the place type and whether the state is active
                    binding.markerImage.setImageDrawable(
                        getDrawableCompat(
                            this@OrderFromMapActivity,
                            if (searchPlaceType == SearchPlaceType.PickUp) {
                                if (isActive) {
                                    2131231730
                                } else {
                                    2131231729
                                }
                            } else if (isActive) {
                                2131231728
                            } else {
                                2131231727
                            }
                        )
                    )
                }
            }
        }
    }

    override suspend fun collectViewModel(owner: LifecycleOwner, minState: Lifecycle.State, view: OrderFromMapView) {
        owner.lifecycle.repeatOnLifecycle(minState) {
            // collectLatest cancels the handling of the previous state whenever a newer one
            // arrives.
            view.mapPresenter.collectLatest { state ->
                when (state) {
                    is State.IdleState -> dispatchFragmentEvent(state.data)
                    is State.InitializedState -> dispatchLocationSelected(state.location)
                    is State.MarkerClickedState, State.LocatingState -> viewModel.setSelection(null)
                    // A ready map first clears the selection and then asks the view model to
                    // refresh.
                    State.ReadyState -> {
                        viewModel.setSelection(null)
                        viewModel.refresh()
                    }
                }

            }
        }
    }

    override suspend fun collectButtons(owner: LifecycleOwner, minState: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(minState) {
            viewModel.locationInfoState().collectLatest(locationInfoCollector(this@OrderFromMapActivity))
        }
    }

    override suspend fun collectActions(owner: LifecycleOwner, minState: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(minState) {
            viewModel.resultEvents().collectLatest(resultStateCollector(this@OrderFromMapActivity))
        }
    }

    /**
     * No repeatOnLifecycle here, so collection lasts as long as the calling coroutine does.
     */
    override suspend fun collectOrders() {
        viewModel.updateValueState().collectLatest(updateValueCollector(this))
    }

	/**
	 * searchPlaceType is nullable on the interface, but both implementations require a non-null
	 * value. SelectPoi also carries a list of sub-places.
	 */
	sealed interface Parameter : Parcelable {
		val searchPlaceType: SearchPlaceType?
		val selectedLocationInfo: LocationInfoModel?

		@Parcelize
		class SearchMap(
			override val searchPlaceType: SearchPlaceType,
			override val selectedLocationInfo: LocationInfoModel?,
		) : Parameter

		@Parcelize
		class SelectPoi(
			override val searchPlaceType: SearchPlaceType,
			override val selectedLocationInfo: LocationInfoModel?,
			val subPlaceList: List<LocationInfoModel>,
		) : Parameter
	}

	/**
	 * Destination is a data class carrying hasWayPoint, so it is matched with "is". The other
	 * types are singleton objects and are matched directly in the when branches.
	 */
	sealed interface SearchPlaceType : Parcelable {
		@Parcelize
		object PickUp : SearchPlaceType

		@Parcelize
		data class Destination(val hasWayPoint: Boolean) : SearchPlaceType

		@Parcelize
		object WayPoint : SearchPlaceType

		@Parcelize
		object SetFavorite : SearchPlaceType
	}
}
