/*
 * Lists deliveries by feeding paged data from DeliveryMainViewModel into DeliveryListAdapter. It
 * switches between the list and an empty-state text based on the adapter's load state. A tap opens
 * the order detail screen. onViewCreated attaches the adapter, starts both observers and then
 * requests the first load. onResume refreshes the data, and filter changes from the host activity
 * reload it with a date and a status.
 */
package app.torlalin

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.fare.display.PagingUtils
import app.fare.display.createViewBinding
import app.ui.binding.FragmentTorlaLinListBinding
import androidx.paging.LoadState
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.DeliveryMainActivity
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.FilterDate
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.FilterStatus
import io.cyvenor.tada.rider.view.delivery.orderdetailpage.OrderDetailActivity
import io.cyvenor.tada.rider.view.delivery.orderdetailpage.OrderType
import kotlinx.coroutines.flow.collectLatest

class TorlaLinListFragment :
    HiltFragment(R.layout.fragment_delivery_sent_list),
    DeliveryListAdapter.DeliveryClickListener,
    DeliveryMainActivity.FilterListener {
    private val binding by createViewBinding(FragmentTorlaLinListBinding::bind)

    private val viewModel: DeliveryMainViewModel by viewModels()

    /**
     * The fragment is the adapter's click listener, and the adapter lives as long as the fragment,
     * not its view.
     */
    val adapter = DeliveryListAdapter(this)

    override fun onDeliverySelected(deliveryId: String) {
        // The detail screen opens as a Receive order for the tapped id.
        startActivity(
            OrderDetailActivity.createIntent(requireContext(), OrderType.Receive(deliveryId)),
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the detail screen reloads the list.
        viewModel.refresh()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupInitialState()
        setupRecyclerView()
        observeDeliveries()
        // The first load is requested with no filter arguments, after both observers are in place.
        viewModel.loadDeliveries()
    }

    fun setupInitialState() {
    }

    fun setupRecyclerView() {
        binding.rvDelivery.apply {
            adapter = this@TorlaLinListFragment.adapter
        }
    }

    fun observeDeliveries() {
        // Collection is tied to the view lifecycle and ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow.collectLatest {
                // Emissions in the LoadState.Loading state leave visibility as it was.
                if (it.source.refresh is LoadState.Loading) {
                    return@collectLatest
                }

                // When PagingUtils reports an empty result, the empty-state text replaces the
                // list; otherwise only the list is shown.
                val isEmptyList = PagingUtils.isEmptyListLoaded(it, adapter)

                binding.tvEmpty.isVisible = isEmptyList
                binding.rvDelivery.isVisible = !isEmptyList
            }
        }

        // The LiveData is observed with the view lifecycle owner, and every PagingData it emits is
        // handed to the adapter.
        viewModel.getDeliveries().observe(viewLifecycleOwner) {
            // submitData runs inside a coroutine, and each emission launches a new one.
            lifecycleScope.launchWhenCreated {
                // This runs in the fragment's own scope, not the view's.
                adapter.submitData(it)
            }
        }
    }

    override fun applyFilter(
        date: FilterDate,
        status: FilterStatus,
    ) {
        // A filter chosen in the host activity starts a new load with that date and status.
        viewModel.loadDeliveries(date, status)
    }

    companion object
}
