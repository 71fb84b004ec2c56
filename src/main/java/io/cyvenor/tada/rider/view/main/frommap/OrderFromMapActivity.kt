package io.cyvenor.tada.rider.view.main.frommap

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import io.cyvenor.tada.rider.view.main.frommap.OrderFromMapFragment.State
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapLatest
import util.getDrawableCompat
import io.cyvenor.tada.common.models.LocationInfoModel
import kotlinx.parcelize.Parcelize

class OrderFromMapActivity : OrderFromMapActivityBase() {
	companion object {
		private const val EXTRA_PARAMETER = "_FromMap/EXTRA_PARAMETER"
		private const val RESULT_LOCATION = "_FromMap/RESULT_LOCATION"
		private const val FRAGMENT_MAP = "_FromMapFragment"

		fun createIntent(context: Context, parameter: Parameter) =
			Intent(context, OrderFromMapActivity::class.java).apply {
				putExtra(EXTRA_PARAMETER, parameter)
			}
	}

	/**
	 * Read from the intent once; null if the extra is absent.
	 */
	private val parameter by lazy { readParameterFromIntent() }

	private fun readParameterFromIntent(): Parameter? = intent.getParcelableExtra(EXTRA_PARAMETER)

    override suspend fun collectPickUpIcon(owner: LifecycleOwner, minState: Lifecycle.State, view: OrderFromMapView) {
        // Collection runs only while the lifecycle is at least minState; it is cancelled below
        // that and restarted from scratch on return.
        owner.lifecycle.repeatOnLifecycle(minState) {
            view.mapPresenter.mapLatest {
                it.isActive
            }.collectLatest { isActive ->
                val searchPlaceType = parameter?.searchPlaceType
                // With no parameter or place type, the marker icon is left as it was.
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
            // collectLatest cancels unfinished handling of a state when a newer one arrives.
            view.mapPresenter.collectLatest { state ->
                when (state) {
                    is State.IdleState -> dispatchFragmentEvent(state.data)
                    is State.InitializedState -> dispatchLocationSelected(state.location)
                    is State.MarkerClickedState, State.LocatingState -> viewModel.setSelection(null)
                    // Only ReadyState also refreshes; it clears the selection first.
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
     * Unlike the other collectors, this one is not wrapped in repeatOnLifecycle, so it keeps
     * collecting while the calling coroutine lives, whatever the lifecycle state.
     */
    override suspend fun collectOrders() {
        viewModel.updateValueState().collectLatest(updateValueCollector(this))
    }

	/**
	 * Both variants require a place type, so a null type only comes from a null parameter.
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
