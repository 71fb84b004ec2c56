/*
 * Fills in the delivery order screen's dependencies by casting the generated component to
 * CreateDeliveryOrderInjector and passing it this activity, cast to its subclass.
 */
package io.cyvenor.tada.rider.view.delivery.createdeliveryorder;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;

/** Injection base class to be extended by the target activity. */
public abstract class CreateDeliveryOrderBaseActivity extends HiltRiderActivity {

  /**
   * Package-private, so only this package's classes can extend it.
   */
  CreateDeliveryOrderBaseActivity() {
    super();
  }

  @Override
  protected void inject() {
    ((CreateDeliveryOrderInjector) generatedComponent())
        .injectCreateDeliveryOrderActivity((CreateDeliveryOrderActivity) UnsafeCasts.unsafeCast(this));
  }
}
