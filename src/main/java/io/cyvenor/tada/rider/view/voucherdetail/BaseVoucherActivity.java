package io.cyvenor.tada.rider.view.voucherdetail;

import app.base.HiltRiderActivity;

/**
 * Base of the voucher detail screen (and of the Clutch event list): its view models come from the
 * app's factories through the activity component, as on the other screens. The screen has no
 * injected members, so nothing is injected here.
 */
public abstract class BaseVoucherActivity extends HiltRiderActivity {

  @Override
  protected void inject() {
  }
}
