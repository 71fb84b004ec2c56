package io.cyvenor.tada.rider.view.wallet;

/**
 * The activity component's injector for WalletVerifyPhoneActivity; WalletBaseActivity casts its component to it.
 */
public interface WalletVerifyPhoneActivityInjector {
    void injectWalletVerifyPhoneActivity(WalletVerifyPhoneActivity activity);
}
