package io.cyvenor.tada.rider.view.wallet;

/**
 * The activity component's injector for WalletActivity; BaseWalletActivity casts its component to it.
 */
public interface WalletActivityInjector {
    void injectWalletActivity(WalletActivity activity);
}
