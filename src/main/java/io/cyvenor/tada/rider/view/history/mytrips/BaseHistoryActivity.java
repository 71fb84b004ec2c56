package io.cyvenor.tada.rider.view.history.mytrips;

import app.base.HiltRiderActivity;
import app.region.HistoryActivityListener;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for HistoryActivity. Its screen is injected once a context becomes available (HiltRiderActivity).
 */
public abstract class BaseHistoryActivity extends HiltRiderActivity {

  BaseHistoryActivity() {
    super();
  }

  @Override
  protected void inject() {
    ((HistoryActivityListener) generatedComponent())
        .onHistoryActivity((HistoryActivity) UnsafeCasts.unsafeCast(this));
  }
}
