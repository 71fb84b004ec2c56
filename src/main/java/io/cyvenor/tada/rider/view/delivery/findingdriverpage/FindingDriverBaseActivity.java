package io.cyvenor.tada.rider.view.delivery.findingdriverpage;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;

/** Injection base class to be extended by the target activity. */
public abstract class FindingDriverBaseActivity extends HiltRiderActivity {

  FindingDriverBaseActivity() {
    super();
  }

  @Override
  protected void inject() {
    ((FindingDriverInjector) generatedComponent())
        .injectFindingDriverActivity((FindingDriverActivity) UnsafeCasts.unsafeCast(this));
  }
}
