/*
 * A view model with no members of its own; all behaviour comes from BaseViewModel.
 */
package io.cyvenor.tada.rider.view.login;

import app.base2.BaseViewModel;

public final class WalletVerifyPhoneViewModel extends BaseViewModel {
}
