package io.cyvenor.tada.rider.view.delivery.deliverymainpage;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;

/** Injection base class to be extended by the target activity. */
public abstract class DeliveryBaseActivity extends HiltRiderActivity {

  DeliveryBaseActivity() {
    super();
  }

  @Override
  protected void inject() {
    ((DeliveryMainInjector) generatedComponent())
        .injectDeliveryMainActivity((DeliveryMainActivity) UnsafeCasts.unsafeCast(this));
  }
}
