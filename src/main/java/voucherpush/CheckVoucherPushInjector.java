package voucherpush;

import io.cyvenor.tada.rider.view.voucher.pushcheck.CheckVoucherPushActivity;

/**
 * Injects a CheckVoucherPushActivity; InjectableCheckVoucherPushActivity casts the activity
 * component to it.
 */
public interface CheckVoucherPushInjector {
    void injectCheckVoucherPushActivity(CheckVoucherPushActivity activity);
}
