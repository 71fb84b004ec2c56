package io.cyvenor.tada.rider.view.delivery.deliverypurpose;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;

/** Injection base class to be extended by the target activity. */
public abstract class DeliveryPurposeBaseActivity extends HiltRiderActivity {

  DeliveryPurposeBaseActivity() {
    super();
  }

  @Override
  protected void inject() {
    ((DeliveryPurposeInjector) generatedComponent())
        .injectDeliveryPurposeActivity((DeliveryPurposeActivity) UnsafeCasts.unsafeCast(this));
  }
}
