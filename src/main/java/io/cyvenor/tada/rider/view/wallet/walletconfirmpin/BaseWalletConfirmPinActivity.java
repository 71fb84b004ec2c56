package io.cyvenor.tada.rider.view.wallet.walletconfirmpin;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;

/** Injection base class of WalletConfirmPinActivity: injects it once a context is available. */
public abstract class BaseWalletConfirmPinActivity extends HiltRiderActivity {

  BaseWalletConfirmPinActivity() {
    super();
  }

  @Override
  protected void inject() {
    ((WalletConfirmPinActivityInjector) generatedComponent())
        .injectWalletConfirmPinActivity((WalletConfirmPinActivity) UnsafeCasts.unsafeCast(this));
  }
}
