/*
 * Shows the user's past rides as a paged list and opens a trip detail screen when a row is tapped.
 * Each onResume resets the page counters and asks the view model for the first load. Each
 * non-empty rideState emission passes its rides and the current page to the adapter, then advances
 * currentPage. A scroll listener asks for the next page once the list reaches the last ride and
 * pages remain. Tapping a row makes the view model fetch that ride, and its events flow then
 * starts TripDetailActivity.
 */
package io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ClutchEventRideTadaHistoryBinding
import io.cyvenor.tada.rider.data.legacy.app.PastListItem
import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ClutchEventRideTadaHistoryActivity : ClutchEventRideTadaHistoryActivityBase(), RideHistoryAdapter.RideHistoryItemListener {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ClutchEventRideTadaHistoryBinding.inflate(layoutInflater) }

    private val rideHistoryViewModel by viewModels<ClutchEventRideTadaHistoryViewModel>()
    // For paginated list
    private var currentPage = 0
    /**
     * Taken from the latest non-empty rideState; scroll paging stops once currentPage reaches it.
     */
    private var totalPages = 0
    /**
     * -1 means no page has been asked for by scrolling since the last reset, so any page number
     * differs from it.
     */
    private var lastRequestedPage = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupRecyclerView()

        observeViewModel()

        closeScreen()
    }

    private fun observeViewModel() {
        rideHistoryViewModel.apply {
            loadingCountLiveData.observe(this@ClutchEventRideTadaHistoryActivity) { count ->
                updateProgressVisibility(count)
            }

            // Ride events are collected only while STARTED, so a detail screen is never started
            // from a stopped activity.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    events.collectLatest { ride ->
                        startActivity(
                            TripDetailActivity.newIntent(
                                context = asContext(),
                                ride = ride,
                            ),
                        )
                    }
                }
            }
            lifecycleScope.launch {
                // repeatOnLifecycle cancels this collection when the activity leaves RESUMED and
                // starts it again on the next resume.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    rideState.collect {
                        val listCount = it.count
                        binding.emptyText.visibility =
                            if (listCount == 0) View.VISIBLE
                            else View.GONE

                        // A zero count shows the empty text and resets the adapter, and it leaves
                        // currentPage and totalPages unchanged.
                        if (listCount == 0) {
                            clearAdapter()
                        } else {
                            totalPages = it.totalPages
                            val rideHistoryList = it.itemList
                            val result = rideHistoryList.map { ride ->
                                ride.toRideItem()
                            }
                            adapter.setItems(result, currentPage, listCount)
                            // After the onResume reset, the first emission is set as page 0 and
                            // currentPage becomes 1, so the next scroll request asks for page 1.
                            currentPage++
                        }
                    }
                }
            }
        }
    }

    override fun onRideClick(item: PastListItem) {
        rideHistoryViewModel.fetchRide(item.rideId)
    }

    private fun clearAdapter() {
        adapter.resetWithHeader()
    }

    private fun closeScreen() {
        finishAndCloseKeyboard()
    }

    /**
     * The adapter is built with the activity itself, which receives row clicks through
     * onRideClick.
     */
    private val adapter = RideHistoryAdapter(this)

    private fun setupRecyclerView(): Unit = with(binding) {
        itemsList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@ClutchEventRideTadaHistoryActivity, LinearLayoutManager.VERTICAL, false)
            adapter = this@ClutchEventRideTadaHistoryActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Checked only when the scroll state changes, not on every scrolled pixel.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val layoutManager = binding.itemsList.layoutManager as? LinearLayoutManager
                    val lastVisibleItemPos = layoutManager?.findLastVisibleItemPosition()
                    val totalItemCount = this@ClutchEventRideTadaHistoryActivity.adapter.getRideCount()
                    let {
                        // The last visible position is compared with the adapter's ride count. If
                        // getRideCount returns 10, this passes when position 10 is the last one
                        // visible and, for example, currentPage is 1 while totalPages is 3.
                        if (lastVisibleItemPos != null && lastVisibleItemPos == totalItemCount && currentPage < totalPages) {
                            // This will make sure that we are not requesting the same page multiple times
                            if (currentPage != lastRequestedPage) {
                                lastRequestedPage = currentPage
                                rideHistoryViewModel.loadRideList(currentPage)
                            }
                        }
                    }
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume restarts numbering at page 0 and lets page requests through
        // again.
        currentPage = 0
        lastRequestedPage = -1
        rideHistoryViewModel.loadRideList()
    }

    private fun PastListItem.toRideItem(): RideHistoryItem {
        return RideHistoryItem.Ride(this)
    }

    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, ClutchEventRideTadaHistoryActivity::class.java)
        }
    }
}
