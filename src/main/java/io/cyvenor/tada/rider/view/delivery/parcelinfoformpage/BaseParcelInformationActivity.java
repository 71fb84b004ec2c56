package io.cyvenor.tada.rider.view.delivery.parcelinfoformpage;

import dagger.hilt.internal.UnsafeCasts;
import io.cyvenor.tada.rider.view.delivery.editdeliveryorder.BaseDeliveryActivity;

/** Injection base class to be extended by the target activity; it shares the delivery order screen's base. */
public abstract class BaseParcelInformationActivity extends BaseDeliveryActivity {
  private boolean injected = false;

  @Override
  protected void injectActivity() {
    // At most one injection per instance, even if injectActivity is called again.
    if (!injected) {
      injected = true;
      ((ParcelInformationInjector) generatedComponent())
          .injectParcelInformationActivity((ParcelInformationActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
