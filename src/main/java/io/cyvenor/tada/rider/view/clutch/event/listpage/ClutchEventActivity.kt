/*
 * Shows a vertical list of events supplied by ClutchEventListViewModel and opens a detail screen
 * when the user taps an event row. onCreate sets the content view, attaches the adapter and then
 * starts observing the view model. onResume asks the view model to load events, so the list is
 * fetched again each time the screen returns to the foreground. The loading count drives the
 * progress indicator, and each non-empty event list is submitted to the adapter.
 */
package io.cyvenor.tada.rider.view.clutch.event.listpage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ClutchEventActivityBinding
import rider.incentive.TadaEventType
import io.cyvenor.tada.rider.view.clutch.event.detail.invitefriends.ClutchEventInviteFriendsActivity
import io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.ClutchEventRideTadaActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger

class ClutchEventActivity : BaseListActivity(), EventListAdapter.ItemListener {
    /**
     * Inflated on first access in onCreate; NONE mode skips locking, since the shown code reads it
     * only from main-thread lifecycle and view callbacks.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ClutchEventActivityBinding.inflate(layoutInflater) }
    private val viewModel: ClutchEventListViewModel by viewModels()
    /**
     * The activity is its own ItemListener, so taps on rows come back to onItemClick.
     */
    private val adapter = EventListAdapter(this)
    companion object Launcher {
        // Builds an explicit intent with no extras; newIntent returns exactly this.
        fun createIntent(context: Context) =
            Intent(context, ClutchEventActivity::class.java)

        /** The same intent under the name the home drawer opens the list by. */
        fun newIntent(context: Context) = createIntent(context)
    }

    private fun observeViewModel() {
        viewModel.loadingCountLiveData.observe(this) { updateProgressVisibility(it) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest drops work on an older list when a newer one arrives; an empty
                // list is skipped, so the rows already shown stay instead of being cleared.
                viewModel.events.collectLatest { list ->
                    if (list.isNotEmpty()) {
                        adapter.submitList(list)
                    }
                }
            }
        }
    }

    private fun configureWindow() {
        finishAndCloseKeyboard()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Only RIDE_TADA and INVITE_FRIENDS rows open a screen, each passed the item's id, web view
     * URI and remainingType value; any other type, such as MVP, falls to the empty branch and
     * nothing happens.
     */
    override fun onItemClick(item: ListItem.EventItem) {
        when (item.eventType) {
            TadaEventType.RIDE_TADA -> {
                Logger.debug("ClutchEventRideTadaActivity navigate to ClutchEventDetailActivity")
                startActivity(
                    ClutchEventRideTadaActivity.createIntent(
                        asContext(),
                        item.id,
                        item.webViewUri,
                        item.remainingType.value
                    )
                )
            }
            TadaEventType.INVITE_FRIENDS -> {
                Logger.debug("ClutchEventRideTadaActivity navigate to ClutchEventDetailActivity")
                startActivity(
                    ClutchEventInviteFriendsActivity.createIntent(
                        asContext(),
                        item.id,
                        item.webViewUri,
                        item.remainingType.value
                    )
                )
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The adapter is attached before observation starts, so the first list collected lands on
        // a RecyclerView that can show it.
        setupRecyclerView()
        configureWindow()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate.
        viewModel.loadEvents()
    }
}
