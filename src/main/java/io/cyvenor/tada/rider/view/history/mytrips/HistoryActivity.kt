/*
 * Shows ride history as a tabbed pager of trip status pages. onCreate attaches the adapter,
 * registers the tab and button listeners, observes RegionViewModel, then requests destinations.
 * Each destinations emission rebuilds the pages and tabs. The launching intent picks the starting
 * tab and an optional success message, and onNewIntent swaps in the new intent and applies it
 * again. Selecting a tab shows or hides the export and support buttons for that trip status.
 */
package io.cyvenor.tada.rider.view.history.mytrips

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import extensions.hide
import app.fare.display.isAlwaysTrue
import app.fare.display.setOnSafeClickListener
import app.fare.display.show
import app.region.RegionViewModel
import app.trip.TripPagerAdapter
import app.trip.TripStatus
import app.ui.binding.ActivityHistoryBinding
import app.util.MessageType
import app.util.showMessageText
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.history.exporttrip.ExportTripActivity
import io.cyvenor.tada.rider.view.setting.ExportType
import io.cyvenor.tada.rider.view.support.RideHistorySupportActivity

/**
 * Ride history activity.
 */
class HistoryActivity : BaseHistoryActivity() {
    private val viewModel by viewModels<RegionViewModel>()

    private val binding: ActivityHistoryBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityHistoryBinding.inflate(layoutInflater) }
    /**
     * Starts with no pages; showTabs fills it each time the view model emits destinations.
     */
    private val tripPagerAdapter = TripPagerAdapter(this, emptyList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupPager()
        setupListeners()
        observeViewModel()

        viewModel.loadDestinations()
        // This may run before destinations have loaded, when the pager has no pages yet, which is
        // why showTabs selects the requested tab again.
        applyIntent()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Update new intent and apply it to make things work.
        setIntent(intent)
        applyIntent()
    }

    private fun showTabs(pages: List<TripStatus>) {
        // With a single page the tab strip is hidden and no mediator is attached, so that page
        // shows alone.
        binding.tabGroup.visibility = if (pages.size > 1) View.VISIBLE else View.GONE
        tripPagerAdapter.setFragmentPages(pages)
        // Show tab if more than one page.
        if (pages.size > 1) {
            // Tab titles index the pages list captured here, and a new mediator is attached on
            // every emission that has more than one page.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = pages[position].titleOf(this)
            }.attach()
        }
        // Pages now exist, so the requested tab can be selected.
        getRequestedTab()?.let { binding.viewPager.currentItem = it.code }
    }

    private fun setupPager() {
        binding.viewPager.adapter = tripPagerAdapter
    }

    private fun observeViewModel() {
        // The view model's loading count decides whether progress is shown.
        viewModel.getLoadingCountLiveData().observe(this, Observer {
            updateProgressVisibility(it)
        })
        viewModel.destinations.observe(this, Observer {
            showTabs(it)
        })
    }

    private fun applyIntent() {
        // Select the requested tab page.
        getRequestedTab()?.let { binding.viewPager.currentItem = it.code }
        // Show message toast if needed
        getToastMessage()?.let { showMessageText(it, type = MessageType.Success) }
    }

    private fun getRequestedTab(): TripStatus? {
        // A missing extra defaults to the UPCOMING code. If fromCode returns null, the callers'
        // let blocks skip and the current tab stays.
        val tabCode = intent.getIntExtra(EXTRA_PAGE, TripStatus.UPCOMING.code)
        return TripStatus.fromCode(tabCode)
    }

    /**
     * Null when absent, so no message is shown.
     */
    private fun getToastMessage(): String? = intent.getStringExtra(EXTRA_TOAST_MESSAGE)

    private fun setupListeners() {
        binding.toolbar.toolbarHome.setOnSafeClickListener {
            onBackPressed()
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The tab position is passed to fromCode as a status code, just as getRequestedTab
            // uses a code as the pager index, so page order and TripStatus codes are treated as
            // the same numbers.
            override fun onTabSelected(tab: TabLayout.Tab?) = tab?.let {
                TripStatus.fromCode(it.position)?.let { status ->
                    when (status) {
                        TripStatus.UPCOMING -> {
                            // Hide support button and export button.
                            binding.supportButton.hide()
                            binding.exportButton.hide()
                        }
                        TripStatus.PAST -> {
                            // Show export history button and support button
                            binding.supportButton.visibility =
                                    if (isAlwaysTrue() && viewModel.getCurrentRegion() == Region.CAMBODIA) View.VISIBLE else View.GONE
                            binding.exportButton.show()
                        }
                    }.let {}
                }
            } ?: Unit

            // Unselecting or reselecting a tab leaves the buttons as the last selected tab set
            // them.
            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })

        binding.supportButton.setOnSafeClickListener {
            // Opens ride history support; the button is visible only under the past-tab rule
            // above.
            startActivity(RideHistorySupportActivity.createIntent(this))
        }

        binding.exportButton.setOnSafeClickListener {
            // Opens the export screen with ExportType.Ride.
            startActivity(ExportTripActivity.createIntent(this, ExportType.Ride))
        }
    }

    /**
     * Both createIntent arguments after context are optional, and a null message means no message
     * is shown.
     */
    companion object IntentFactory {
        private const val EXTRA_PAGE = "EXTRA_PAGE"
        private const val EXTRA_TOAST_MESSAGE = "EXTRA_TOAST_MESSAGE"

        /**
         * Create intent for HistoryActivity
         * @param requestedTab Code of the tab we want to show by default. See more [TripStatus]
         * @param message Toast message will be shown when this activity created.
         */
        fun createIntent(context: Context, requestedTab: Int? = null, message: String? = null) =
            Intent(context, HistoryActivity::class.java).apply {
                putExtra(EXTRA_PAGE, requestedTab)
                putExtra(EXTRA_TOAST_MESSAGE, message)
            }
    }
}
