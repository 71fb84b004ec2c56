package io.cyvenor.tada.rider.view.wallet.topup;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;

/** Injection base class of WalletChannelActivity: injects it once a context is available. */
public abstract class BaseTopUpActivity extends HiltRiderActivity {

  BaseTopUpActivity() {
    super();
  }

  @Override
  protected void inject() {
    ((WalletChannelActivityInjector) generatedComponent())
        .injectWalletChannelActivity((WalletChannelActivity) UnsafeCasts.unsafeCast(this));
  }
}
