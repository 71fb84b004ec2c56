/*
 * Shows a paged list of past coupons and, when one is tapped, passes its code to the chooser view
 * model shared with the host activity. When the view is created, the list gets spacing and an
 * adapter. Pages from the fragment's own view model are then fed into that adapter, whose load
 * states switch between the list and the empty layout. Both collections run only while the view is
 * at least STARTED.
 */
package io.cyvenor.tada.rider.view.voucher

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coupon.voucher.CouponListAdapter
import coupon.voucher.PastCouponViewModel
import coupon.voucher.VoucherChooserViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.util.SpacingItemDecoration
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.Coupon
import app.ui.binding.FragmentPastVoucherBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.pricing.PriceFormatter
import extensions.createViewBinding
import extensions.isEmptyListLoaded

@AndroidEntryPoint
class PastVoucherFragment : InjectableVoucherDetailFragment(R.layout.fragment_past_voucher) {

    companion object {
        fun newInstance() = PastVoucherFragment()
    }

    val binding by createViewBinding(FragmentPastVoucherBinding::bind)

    @Inject
    lateinit var priceFormatter: PriceFormatter

    /**
     * Scoped to this fragment, so each fragment instance pages its own coupon list.
     */
    val voucherViewModel by viewModels<PastCouponViewModel>()
    /**
     * Scoped to the host activity, so a submitted code reaches anything else in that activity that
     * shares this view model.
     */
    val couponViewModel by activityViewModels<VoucherChooserViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list must be set up first: observeVouchers finds the adapter by casting
        // rvVoucher.adapter and skips each page if no CouponListAdapter is attached yet.
        setUpList()
        observeVouchers()
    }

    private fun setUpList() {
        binding.rvVoucher.addItemDecoration(
            SpacingItemDecoration(24, false)
        )
        setUpAdapter()
    }

    private fun setUpAdapter() {
        // A new adapter is made for each view, so pages held by an earlier view's adapter are not
        // carried over.
        val adapter = CouponListAdapter(priceFormatter, requireContext())
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the fragment's view falls below STARTED and restarts each time it
            // returns to it.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                adapter.loadStateFlow.collectLatest {
                    // Show the empty layout instead of the list once an empty result has loaded
                    val isEmpty = isEmptyListLoaded(it, adapter)
                    binding.layoutEmpty.isVisible = isEmpty
                    binding.rvVoucher.isVisible = !isEmpty
                }
            }
        }

        // Taps feed onCouponClicked, which submits only the coupon's code.
        adapter.onItemClickListener = ::onCouponClicked
        binding.rvVoucher.adapter = adapter
    }

    private fun onCouponClicked(coupon: Coupon) {
        couponViewModel.submitCouponCode(coupon.code)
    }

    private fun observeVouchers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels a submission still running when a newer page set arrives.
                voucherViewModel.getPagedCoupons().collectLatest {
                    (binding.rvVoucher.adapter as? CouponListAdapter)?.submitData(it)
                }
            }
        }
    }
}

/** [PastCouponViewModel.pagedCoupons], in the call form this page uses. */
private fun PastCouponViewModel.getPagedCoupons() = pagedCoupons
