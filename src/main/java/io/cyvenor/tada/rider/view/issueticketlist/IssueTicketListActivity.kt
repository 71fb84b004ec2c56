/*
 * Shows a paged list of issue tickets in a RecyclerView, with an empty view and a filter button.
 * The view model supplies the pages, a loading count and the selected ride, which the observers
 * turn into adapter data, progress visibility and a trip-detail launch. Filter choices from
 * FilterDialog go back to the view model through setFilters. onCreate must call setupRecyclerView
 * before the two observe methods, because both use the lateinit adapter and would throw if it were
 * not yet assigned.
 */
package io.cyvenor.tada.rider.view.issueticketlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import databinding.RecyclerScreenBinding
import extensions.clicks
import extensions.isEmptyListLoaded
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket
import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailActivity
import io.cyvenor.tada.rider.view.issueticketdetail.IssueTicketDetailActivity
import kotlinx.coroutines.flow.collectLatest
import ticket.filter.DateModel
import ticket.filter.FilterDialog
import ticket.filter.IssueStatusFilter
import ticket.filter.TicketListViewModel

class IssueTicketListActivity : IssueTicketListActivityBase(), IssueTicketAdapter.IssueTicketActionListener {
    companion object {
        fun createIntent(context : Context) =
            Intent(context, IssueTicketListActivity::class.java)
    }

    private val viewModel: TicketListViewModel by viewModels()
    /**
     * NONE skips locking, so the binding must only be read on the main thread; it is first
     * inflated when setContentView runs.
     */
    private val binding : RecyclerScreenBinding by lazy(LazyThreadSafetyMode.NONE) { RecyclerScreenBinding.inflate(layoutInflater) }
    private lateinit var adapter : IssueTicketAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupRecyclerView()
        observeLoadStates()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate.
        viewModel.reload()
    }

    override fun onReportClick(item: IssueTicket) {
        startActivity(IssueTicketDetailActivity.createIntent(asContext(), item.ticketId))
    }

    override fun onTripClick(item: IssueTicket) {
        // Does not navigate itself; the ride observer opens the trip screen once the view model
        // publishes the ride.
        viewModel.loadRide(item.rideId)
    }

    /**
     * The parameter only matches the value emitted by the click stream and is ignored.
     */
    private fun showFilterDialog(unit: Unit) {
        // The current filters are passed in so the dialog opens with them preselected.
        FilterDialog(
                this,
                viewModel.dateFilter,
                viewModel.statusFilter,
        ) { issueDate, status ->
            applyFilter(issueDate, status)
        }.show()
    }
    private fun applyFilter(issueDate: DateModel, status: IssueStatusFilter) {
        viewModel.setFilters(issueDate, status)
    }

    private fun onCountChanged(count: Int) {
        updateProgressVisibility(count)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.addItemDecoration(DividerItemDecoration(asContext(), DividerItemDecoration.VERTICAL))
        adapter = IssueTicketAdapter(this@IssueTicketListActivity, this)
        binding.recyclerView.adapter = adapter
    }

    private fun observeLoadStates() {
        setupToolbar()
        // Shows the empty view whenever the loaded list turns out empty
        lifecycleScope.launchWhenCreated {
            // collectLatest drops unfinished handling of an older load state when a newer one
            // arrives.
            adapter.loadStateFlow.collectLatest { loadStates ->
                val isEmpty = isEmptyListLoaded(loadStates, adapter)
                binding.layoutEmpty.visibility = if (isEmpty) { View.VISIBLE } else { View.GONE }
            }
        }
        binding.btFilter.clicks().subscribe { showFilterDialog(it) }
    }

    private fun observeViewModel() {
        with (viewModel) {
            loadingCountLiveData.observe(this@IssueTicketListActivity) { onCountChanged(it) }
            pages.observe(this@IssueTicketListActivity) { pagingData ->
                if (pagingData == null) return@observe
                lifecycleScope.launchWhenCreated {
                    // submitData suspends, so it runs inside a coroutine rather than directly in
                    // the observer.
                    adapter.submitData(pagingData)
                }
            }
            ride.observe(this@IssueTicketListActivity) { model ->
                if (model == null) return@observe
                startActivity(TripDetailActivity.createIntent(asContext(), model))
            }
        }
    }

    // The toolbar's back button, as the other screens set it up
    private fun setupToolbar() = configureToolbar()
}
