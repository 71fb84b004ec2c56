/*
 * Shows a paged list of past rides with pull-to-refresh, a filter popup and an empty-state view.
 * Paging data from the view model is submitted to the adapter while the view is started. After
 * each new generation, the first ride is compared with the previous one to scroll back to the top
 * once. A ride id returned through onResult asks the view model for details, and the ride-state
 * LiveData then opens the trip detail screen once per event.
 */
package app.di.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import app.fare.display.createViewBinding
import app.fare.display.setOnSafeClickListener
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterData
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterType
import io.cyvenor.tada.rider.databinding.FragmentPastHistoryBinding
import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailActivity
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.livedata.ActionEvent
import io.cyvenor.tada.rider.data.legacy.app.RideModel

class PastHistoryFragment : HiltBaseFragment(R.layout.fragment_past_history), StringCallback {

    private val binding by createViewBinding(FragmentPastHistoryBinding::bind)
    private val viewModel: PastRidesViewModel by viewModels()

    /**
     * Created with the fragment rather than the view, so it survives view recreation and is
     * reattached in setupAdapter; it is given this fragment, which implements the ride-id
     * callback.
     */
    val adapter: PastRidesAdapter = PastRidesAdapter(this)

    /**
     * Gather all the listener
     */
    private fun bindListeners() {
        binding.swipeRefresh.setOnRefreshListener { this.onRefresh() }
        binding.filterButton.setOnSafeClickListener {
            showFilterDialog()
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow.collectLatest { loadState ->
                val isListEmpty = loadState.refresh is LoadState.NotLoading && adapter.itemCount < 1
                binding.emptyLayout.visibility = if (isListEmpty) VISIBLE else GONE
            }
        }
    }

    /**
     * Reloads the list when [binding.swipeRefresh] is pulled
     */
    private fun onRefresh() {
        adapter.refresh()
        // The spinner is cleared at once rather than when the reload ends; progress after that is
        // reflected only through the adapter's load state.
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * setup the adapter on recycledView
     */
    private fun setupAdapter() {
        binding.recyclerView.adapter = adapter
    }

    /**
     * this method will show the filter dialog
     */
    private fun showFilterDialog() {
        // The popup starts from the view model's current filter, and the chosen result goes back
        // through onFilterApplied.
        val filterPopup = HistoryFilterPopup(
            requireContext(),
            binding.root,
            HistoryFilterType.Ride.INSTANCE,
            viewModel.getFilter()
        )
        filterPopup.setResultListener { onFilterApplied(it) }
        filterPopup.show()
    }

    /**
     * will be called afer filter dialog applied
     */
    private fun onFilterApplied(filterData: HistoryFilterData) = viewModel.setFilter(filterData)

    // The loading count goes to the activity's progress indicator.
    private fun onItemCountChanged(count: Int) = forwardToActivity(count)

    /**
     * This method observe the view model LiveData
     */
    private fun observeViewModel() {
        viewModel.itemCountLiveData().observe(viewLifecycleOwner) { onItemCountChanged(it) }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Declared inside the repeatOnLifecycle block, so it resets each time the view is
                // started again, allowing at most one automatic scroll per started period.
                var hasScrolledToTop = false
                viewModel.getPagingData().collectLatest { pagingData ->
                    coroutineScope {
                        val previousSnapshot = adapter.snapshot().items
                        // submitData suspends for as long as this generation is current, so it
                        // runs in a child coroutine. collectLatest cancels it when newer paging
                        // data arrives, while first() waits for the first page update after
                        // submitting.
                        launch { adapter.submitData(pagingData) }
                        adapter.onPagesUpdatedFlow.first()
                        val newSnapshot = adapter.snapshot().items

                        // Jump back to the top once when the first ride in the list changes
                        if (!hasScrolledToTop && previousSnapshot.getOrNull(0) != null) {
                            val previousFirstId =
                                previousSnapshot.getOrNull(0)?.rideId
                            val newFirstId = newSnapshot.getOrNull(0)?.rideId

                            if (previousFirstId != newFirstId) {
                                binding.recyclerView.scrollToPosition(0)
                                hasScrolledToTop = true
                            }
                        }
                    }
                }
            }
        }

        viewModel.getRideState().observe(viewLifecycleOwner) {
            // A null result means the event was already handled or did not hold a ride, so trip
            // detail is not opened again when the observer re-attaches.
            val result = it.getContent() ?: return@observe
            startActivity(TripDetailActivity.createIntent(requireContext(), result))
        }
    }

    /**
     * The detail result comes back through getRideState in observeViewModel.
     */
    override fun onResult(rideId: String) = viewModel.loadRideDetail(rideId)

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including when returning from trip detail.
        adapter.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the load-state and paging collectors start using it.
        setupAdapter()
        bindListeners()
        observeViewModel()
    }
}

// The ride to open, once: null when it was opened already.
private fun ActionEvent<*>.getContent(): RideModel? = getContentIfNotHandled() as? RideModel
