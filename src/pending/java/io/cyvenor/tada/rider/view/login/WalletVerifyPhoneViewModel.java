package io.cyvenor.tada.rider.view.login;

import di.BaseViewModel;

/**
 * Declares no members; all behaviour comes from BaseViewModel.
 */
public final class WalletVerifyPhoneViewModel extends BaseViewModel {
}
