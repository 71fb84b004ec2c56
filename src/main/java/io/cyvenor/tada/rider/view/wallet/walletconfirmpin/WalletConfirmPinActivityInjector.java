package io.cyvenor.tada.rider.view.wallet.walletconfirmpin;

/**
 * The activity component's injector for WalletConfirmPinActivity; BaseWalletConfirmPinActivity casts its component to it.
 */
public interface WalletConfirmPinActivityInjector {
    void injectWalletConfirmPinActivity(WalletConfirmPinActivity activity);
}
