package coupon.voucher;

import io.cyvenor.tada.rider.view.voucher.VoucherActivity;

/**
 * The activity component's injector for VoucherActivity; InjectableVoucherActivity casts its component to it.
 */
public interface VoucherActivityInjector {
    void injectVoucherActivity(VoucherActivity activity);
}
