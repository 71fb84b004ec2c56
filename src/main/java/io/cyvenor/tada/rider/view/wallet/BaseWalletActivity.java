package io.cyvenor.tada.rider.view.wallet;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;

/** Injection base class of WalletActivity: injects it once a context is available. */
public abstract class BaseWalletActivity extends HiltRiderActivity {

  BaseWalletActivity() {
    super();
  }

  @Override
  protected void inject() {
    ((WalletActivityInjector) generatedComponent())
        .injectWalletActivity((WalletActivity) UnsafeCasts.unsafeCast(this));
  }
}
