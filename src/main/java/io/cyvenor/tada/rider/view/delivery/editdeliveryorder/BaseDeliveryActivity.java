package io.cyvenor.tada.rider.view.delivery.editdeliveryorder;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;

/** Injection base class to be extended by the target activity. */
public abstract class BaseDeliveryActivity extends HiltRiderActivity {

  protected BaseDeliveryActivity() {
    super();
  }

  @Override
  protected void inject() {
    ((EditDeliveryOrderInjector) generatedComponent())
        .injectEditDeliveryOrderActivity((EditDeliveryOrderActivity) UnsafeCasts.unsafeCast(this));
  }
}
