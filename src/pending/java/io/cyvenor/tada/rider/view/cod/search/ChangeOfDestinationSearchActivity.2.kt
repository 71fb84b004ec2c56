package io.cyvenor.tada.rider.view.cod.search

import android.app.Activity
import android.content.Intent
import app.base.BaseRiderActivity
import app.fare.display.getDrawableCompat
import app.ui.home.UiState
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import kotlinx.coroutines.flow.FlowCollector

class ChangeOfDestinationSearchActivity : BaseRiderActivity() {

    /**
     * Each selector class only picks one UiState field; this one returns favoriteList.
     */
    class SearchEventFlow {
        suspend operator fun invoke(state: UiState) = state.favoriteList
    }

    class SearchStatusFlow {
        suspend operator fun invoke(state: UiState) = state.airportMenuIconVisibility
    }

    class CancelResultCollector(private val activity: ChangeOfDestinationSearchActivity) {
        suspend operator fun invoke(status: Boolean) {
            activity.run {
                hideSoftKeyboard(this)
                Intent().putExtra("ChangeOfDestinationSearchActivity/RESULT_CANCELED_BY_USER", status).run {
                    // Reports RESULT_OK even when the user cancelled, so the caller must read the
                    // RESULT_CANCELED_BY_USER extra to tell a cancel from a normal result.
                    setResult(Activity.RESULT_OK, this)
                    finish()
                }
            }
        }
    }

    class LocationInfoCollector(private val activity: ChangeOfDestinationSearchActivity) {
        suspend operator fun invoke(location: LocationInfoModel) {
            activity.updateLocation(location)
        }
    }

    class SearchListCollector(private val activity: ChangeOfDestinationSearchActivity) : FlowCollector<List<SearchPlaceModel>> {
        override suspend fun emit(value: List<SearchPlaceModel>) {
            activity.adapter.updateItems(value)
        }
    }

    class SearchResultsCollector(private val activity: ChangeOfDestinationSearchActivity) : FlowCollector<List<Any>> {
        override suspend fun emit(value: List<Any>) {
            // Scroll back to the top once the new results are committed
            activity.adapter.submitList(value) {
                // Runs in the commit callback, so the scroll applies to the new list rather than
                // the one still shown before the diff lands.
                activity.binding.searchRecyclerView.scrollToPosition(0)
            }
        }
    }

    class SearchStateFlow {
        suspend operator fun invoke(state: UiState) = state.placeList
    }

    class SpotIconCollector(private val activity: ChangeOfDestinationSearchActivity) : FlowCollector<SpotModel?> {
        override suspend fun emit(value: SpotModel?) {
            activity.run {
                // A null spot leaves the current drawable in place; it is never cleared here.
                value?.run {
                    // The second slot puts the icon above the text.
                    binding.spotTextView.setCompoundDrawablesWithIntrinsicBounds(
                        null, getDrawableCompat(asContext(), cyvenor.io.ui.R.drawable.ic_bag_yellow), null, null
                    )
                }
            }
        }
    }

    class LocationSearchFlow {
        suspend operator fun invoke(state: UiState) = state.officeSpot
    }

    class CompletionFlow {
        suspend operator fun invoke(state: UiState) = state.isCompleted
    }
}
