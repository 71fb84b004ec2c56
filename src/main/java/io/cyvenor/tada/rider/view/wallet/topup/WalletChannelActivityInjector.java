package io.cyvenor.tada.rider.view.wallet.topup;

/**
 * The activity component's injector for WalletChannelActivity; BaseTopUpActivity casts its component to it.
 */
public interface WalletChannelActivityInjector {
    void injectWalletChannelActivity(WalletChannelActivity activity);
}
