package coupon.voucher;

import io.cyvenor.tada.rider.view.voucher.CurrentVoucherFragment;

/**
 * The fragment component's injector for CurrentVoucherFragment; InjectableVoucherFragment casts its component to it.
 */
public interface VoucherFragmentInjector {
    void injectCurrentVoucherFragment(CurrentVoucherFragment fragment);
}
