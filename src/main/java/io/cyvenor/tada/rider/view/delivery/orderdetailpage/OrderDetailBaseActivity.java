package io.cyvenor.tada.rider.view.delivery.orderdetailpage;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;

/** Injection base class to be extended by the target activity. */
public abstract class OrderDetailBaseActivity extends HiltRiderActivity {

  OrderDetailBaseActivity() {
    super();
  }

  @Override
  protected void inject() {
    ((OrderDetailInjector) generatedComponent())
        .injectOrderDetailActivity((OrderDetailActivity) UnsafeCasts.unsafeCast(this));
  }
}
