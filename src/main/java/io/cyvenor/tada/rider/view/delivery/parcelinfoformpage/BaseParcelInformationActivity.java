package io.cyvenor.tada.rider.view.delivery.parcelinfoformpage;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;

/** Injection base class to be extended by the target activity. */
public abstract class BaseParcelInformationActivity extends HiltRiderActivity {

  BaseParcelInformationActivity() {
    super();
  }

  @Override
  protected void inject() {
    ((ParcelInformationInjector) generatedComponent())
        .injectParcelInformationActivity((ParcelInformationActivity) UnsafeCasts.unsafeCast(this));
  }
}
