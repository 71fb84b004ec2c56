package io.cyvenor.tada.rider.view.cod.search;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;

/** Injection base class of ChangeOfDestinationSearchActivity: injects it once a context is available. */
public abstract class InjectedChangeOfDestinationSearchActivity extends HiltRiderActivity {

  InjectedChangeOfDestinationSearchActivity() {
    super();
  }

  @Override
  protected void inject() {
    ((ChangeOfDestinationSearchActivityInjector) generatedComponent())
        .injectChangeOfDestinationSearchActivity((ChangeOfDestinationSearchActivity) UnsafeCasts.unsafeCast(this));
  }
}
