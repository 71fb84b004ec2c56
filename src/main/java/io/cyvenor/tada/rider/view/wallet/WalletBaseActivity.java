package io.cyvenor.tada.rider.view.wallet;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;

/** Injection base class of WalletVerifyPhoneActivity: injects it once a context is available. */
public abstract class WalletBaseActivity extends HiltRiderActivity {

  WalletBaseActivity() {
    super();
  }

  @Override
  protected void inject() {
    ((WalletVerifyPhoneActivityInjector) generatedComponent())
        .injectWalletVerifyPhoneActivity((WalletVerifyPhoneActivity) UnsafeCasts.unsafeCast(this));
  }
}
