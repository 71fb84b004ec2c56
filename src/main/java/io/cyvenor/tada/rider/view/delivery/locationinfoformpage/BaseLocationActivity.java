package io.cyvenor.tada.rider.view.delivery.locationinfoformpage;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;

/** Injection base class to be extended by the target activity. */
public abstract class BaseLocationActivity extends HiltRiderActivity {

  BaseLocationActivity() {
    super();
  }

  @Override
  protected void inject() {
    ((RecipientLocationInfoFormInjector) generatedComponent())
        .injectRecipientLocationInfoFormActivity((RecipientLocationInfoFormActivity) UnsafeCasts.unsafeCast(this));
  }
}
