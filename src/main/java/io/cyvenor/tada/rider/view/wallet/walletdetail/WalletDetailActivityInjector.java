package io.cyvenor.tada.rider.view.wallet.walletdetail;

/**
 * The activity component's injector for WalletDetailActivity; BaseWalletActivity casts its component to it.
 */
public interface WalletDetailActivityInjector {
    void injectWalletDetailActivity(WalletDetailActivity activity);
}
