package io.cyvenor.tada.rider.view.wallet.walletdetail;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;

/** Injection base class of WalletDetailActivity: injects it once a context is available. */
public abstract class BaseWalletActivity extends HiltRiderActivity {

  BaseWalletActivity() {
    super();
  }

  @Override
  protected void inject() {
    ((WalletDetailActivityInjector) generatedComponent())
        .injectWalletDetailActivity((WalletDetailActivity) UnsafeCasts.unsafeCast(this));
  }
}
