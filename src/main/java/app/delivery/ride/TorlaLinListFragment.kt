/*
 * Hosts the delivery order list and links it to the screen's view model. Once the view exists, it
 * sets the adapter, starts observing and asks the view model for rides. A filter chosen in the
 * host activity reloads the rides by date and status. Paged rides go to the adapter, and the
 * adapter's load state switches between an empty message and the list. A row tap opens the order's
 * detail, while a rebook tap asks the view model to check and fetch the ride; the fetched ride
 * then opens the order form, prefilled with the first delivery's pickup and the ride's product.
 */
package app.delivery.ride

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.fare.display.PagingUtils
import app.fare.display.createViewBinding
import app.pricing.FailedMessage2
import app.util.showMessage
import util.showMessage
import dagger.hilt.android.AndroidEntryPoint
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.data.legacy.app.OrderListItem
import app.ui.binding.FragmentTorlaLinListBinding
import io.cyvenor.tada.rider.view.delivery.createdeliveryorder.CreateDeliveryOrderActivity
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.DeliveryListViewModel
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.DeliveryMainActivity
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.FilterDate
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.FilterStatus
import io.cyvenor.tada.rider.view.delivery.orderdetailpage.OrderDetailActivity
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class TorlaLinListFragment :
    HiltFragment(R.layout.fragment_delivery_sent_list),
    MessageSink,
    DeliveryMainActivity.FilterListener {
    private val binding by createViewBinding(FragmentTorlaLinListBinding::bind)
    private val viewModel by viewModels<DeliveryMainViewModel>()
    private val mainViewModel by activityViewModels<DeliveryListViewModel>()
    /**
     * The fragment itself is the adapter's listener, so row and rebook taps arrive at send and
     * sendWithFlag below.
     */
    val adapter = TorlaLinAdapter(this)

    override fun applyFilter(date: FilterDate, status: FilterStatus) {
        viewModel.loadRides(date, status)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupRecyclerView()
        observeData()
        viewModel.loadRides()
    }

    /**
     * Setup for views for availing delivery page
     */
    fun setupViews() {
    }

    fun setupRecyclerView() {
        binding.rvDelivery.adapter = adapter
    }

    /**
     * Subscribe data for availing delivery page
     */
    fun observeData() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow.collectLatest {
                // While the refresh is still loading, the empty message and the list keep their
                // current visibility, so an empty list is not reported before data arrives.
                if (it.source.refresh is LoadState.Loading)
                    return@collectLatest
                // PagingUtils decides from the load state and the adapter whether an empty list
                // has loaded; the message and the list are always shown opposite to each other.
                val shouldShowEmptyMessage = PagingUtils.isEmptyListLoaded(it, adapter)
                binding.tvEmpty.isVisible = shouldShowEmptyMessage
                binding.rvDelivery.isVisible = !shouldShowEmptyMessage
            }
        }
        viewModel.selectedRide.observe(viewLifecycleOwner, ::openCreateDeliveryOrder)
        viewModel.ridesPagingData.observe(viewLifecycleOwner, ::submitPagingData)
        viewModel.failedMessage.observe(viewLifecycleOwner, ::showMessage)
    }

    private fun openCreateDeliveryOrder(order: DeliveryRideResponse) {
        // If there is no delivery, or the first one has no pickup, nothing is opened.
        order.deliveries.firstOrNull()?.locationFrom?.let {
            val intent = CreateDeliveryOrderActivity.createIntent(
                context = requireContext(),
                location = it,
                productId = order.rideDetail.productId
            )
            startActivity(intent)
        }
    }

    private fun submitPagingData(orderListItemPagingData: PagingData<OrderListItem>) {
        // submitData suspends while this PagingData is being collected, so it runs in a coroutine;
        // a later submission replaces it.
        lifecycleScope.launchWhenCreated {
            adapter.submitData(orderListItemPagingData)
        }
    }

    private fun showMessage(failedMessage: FailedMessage2) {
        // A null content returns early and shows nothing.
        val message = failedMessage.content as String? ?: return
        showMessage(requireContext(), message)
    }

    override fun send(rideId: String) {
        viewModel.validateAndFetchRide(rideId)
    }

    override fun sendWithFlag(rideId: String, isCanceled: Boolean) {
        // A cancelled order opens its detail as if it came from the past-orders page.
        val intent = OrderDetailActivity.createIntent(
            context = requireContext(),
            orderId = rideId,
            isCanceled = isCanceled
        )
        startActivity(intent)
    }

    companion object
}

// The list view model's state, read through its getters.
private val DeliveryMainViewModel.selectedRide get() = getSelectedRide()

private val DeliveryMainViewModel.ridesPagingData get() = getRidesPagingData()

/**
 * Read by observeData; each failure it emits is shown with the message toast handler above.
 */
private val DeliveryMainViewModel.failedMessage get() = getErrorMessage()

/** The order form for a ride booked again: its pickup and its product. */
private fun CreateDeliveryOrderActivity.Companion.createIntent(
    context: Context,
    location: io.cyvenor.tada.rider.data.legacy.app.Location,
    productId: Long?,
) = createIntent(context, pickupLocation = location, rebookProductId = productId)

/** The order's detail; a cancelled order is one of the past orders. */
private fun OrderDetailActivity.Companion.createIntent(context: Context, orderId: String, isCanceled: Boolean) =
    createIntent(context, rideId = orderId, isFromPastOrderPage = isCanceled)
