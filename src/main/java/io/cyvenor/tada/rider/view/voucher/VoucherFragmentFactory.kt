/*
 * Maps a voucher tab and the voucher screen's phase to the fragment shown for that tab. The past
 * tab ignores the phase. The current tab opens for viewing from the menu, or for selecting during
 * an order, where it carries the order's coupon parameters and the code already chosen.
 */
package io.cyvenor.tada.rider.view.voucher

import androidx.fragment.app.Fragment
import coupon.VoucherTab

object VoucherFragmentFactory {
    fun createFragment(tab: VoucherTab, type: VoucherActivity.PhaseType): Fragment {
        return createFragmentForTab(tab, type)
    }

    private fun createFragmentForTab(tab: VoucherTab, type: VoucherActivity.PhaseType): Fragment {
        return when (tab) {
            VoucherTab.Current -> CurrentVoucherFragment.newInstance(
                when (type) {
                    VoucherActivity.PhaseType.MenuPhase -> CurrentVoucherViewModel.VoucherType.View
                    is VoucherActivity.PhaseType.OrderPhase -> CurrentVoucherViewModel.VoucherType.Select(
                        couponParam = type.couponParam,
                        selectedCode = type.selectedVoucherCode
                    )
                },
            )

            VoucherTab.Past -> PastVoucherFragment.newInstance()
        }
    }
}
