package io.cyvenor.tada.rider.view.history.tripdetail;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;
import ui.model.TripDetailActivityInjector;

/**
 * Base for TripDetailActivity. Its screen is injected once a context becomes available (HiltRiderActivity).
 */
public abstract class TripDetailBaseActivity extends HiltRiderActivity {

  TripDetailBaseActivity() {
    super();
  }

  @Override
  protected void inject() {
    ((TripDetailActivityInjector) generatedComponent())
        .injectTripDetail((TripDetailActivity) UnsafeCasts.unsafeCast(this));
  }
}
