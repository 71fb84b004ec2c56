/*
 * Shows upcoming rides as a paged list in the past-rides layout. The view model's paged items
 * reach the adapter while the view is started. The adapter reports values back through onValue,
 * and the ride the view model then loads opens trip detail.
 */
package app.hilt.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.fare.display.createViewBinding
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.databinding.FragmentPastHistoryBinding
import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The rider's upcoming rides, a page of the trips screen, in the list layout of the past rides
 * without its filter. A ride tapped is loaded and opened in the trip detail.
 */
class UpComingFragment : HiltFragmentBase(R.layout.fragment_past_history), StringListener {

    private val binding by createViewBinding(FragmentPastHistoryBinding::bind)
    private val viewModel: UpComingViewModel by viewModels()
    /**
     * Created with the fragment, before any view exists, and given this fragment as its
     * StringListener.
     */
    private val adapter = UpComingAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.filterButton.visibility = View.GONE
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener {
            // The spinner is stopped at once, not when the reload ends.
            adapter.refresh()
            binding.swipeRefresh.isRefreshing = false
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view stops and starts again when it starts; collectLatest
            // drops a submitData still waiting when newer data arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.pagedItems.collectLatest { adapter.submitData(it) }
            }
        }
        viewModel.rideLiveData.observe(viewLifecycleOwner) { event ->
            val ride = event.getContentIfNotHandled() ?: return@observe
            startActivity(TripDetailActivity.createIntent(requireContext(), ride))
        }
    }

    /**
     * The loaded ride comes back through rideLiveData.
     */
    override fun onValue(value: String) = viewModel.loadRide(value)
}
