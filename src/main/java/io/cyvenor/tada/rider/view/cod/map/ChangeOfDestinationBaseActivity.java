package io.cyvenor.tada.rider.view.cod.map;

import android.os.Bundle;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injection base class of ChangeOfDestinationMapActivity: injects it once a context is available, starts
 * its observers (observeState) once created, and shows its loading count as progress (setSelectedIndex).
 */
public abstract class ChangeOfDestinationBaseActivity extends HiltRiderActivity {

  ChangeOfDestinationBaseActivity() {
    super();
  }

  @Override
  protected void inject() {
    ((ChangeOfDestinationMapActivityInjector) generatedComponent())
        .injectChangeOfDestinationMapActivity((ChangeOfDestinationMapActivity) UnsafeCasts.unsafeCast(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    observeState();
  }

  /** Starts collecting the screen's state; called once from onCreate. */
  protected abstract void observeState();

  /** Shows the progress dialog while the given count of loads is running. */
  protected void setSelectedIndex(int loadingCount) {
    updateProgressVisibility(loadingCount);
  }
}
