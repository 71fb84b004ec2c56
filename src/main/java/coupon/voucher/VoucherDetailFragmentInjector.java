package coupon.voucher;

import io.cyvenor.tada.rider.view.voucher.PastVoucherFragment;

/**
 * The fragment component's injector for PastVoucherFragment; InjectableVoucherDetailFragment casts its component to it.
 */
public interface VoucherDetailFragmentInjector {
    void injectPastVoucherFragment(PastVoucherFragment fragment);
}
