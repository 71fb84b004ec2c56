package io.cyvenor.tada.rider.view.clutch.event.listpage;

import io.cyvenor.tada.rider.view.voucherdetail.BaseVoucherActivity;

/**
 * Base of the event list screen: like the voucher detail screen, its view models come from the
 * app's factories through the activity component and nothing is injected, so it shares that base.
 */
public abstract class BaseListActivity extends BaseVoucherActivity {
}
