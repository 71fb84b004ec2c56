/*
 * Passes this activity, cast to IncentiveHistoryActivity, to the component's injector when
 * HiltRiderActivity calls inject.
 */
package io.cyvenor.tada.rider.view.incentive;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseIncentiveHistoryActivity extends HiltRiderActivity {

  BaseIncentiveHistoryActivity() {
    super();
  }

  @Override
  protected void inject() {
    IncentiveHistoryInjector injector = (IncentiveHistoryInjector) generatedComponent();
    // The cast throws for any subclass that is not an IncentiveHistoryActivity.
    IncentiveHistoryActivity uncheckedActivity = (IncentiveHistoryActivity) UnsafeCasts.unsafeCast(this);
    injector.inject(uncheckedActivity);
  }
}
