/*
 * Maps a selected login identifier type to a localized error message about an already existing
 * account. The caller must call selectAccountType before getLoginErrorMessage, because the type is
 * kept in late-initialized state.
 */
package io.cyvenor.tada.rider.view.login

import app.base2.BaseViewModel
import com.prisania.easiway.ewsharedlibrary.Models.IdentifierType
import io.cyvenor.tada.R
import provider.ResourceProvider

class ErrorSocialAccountViewModel(private val resourceProvider: ResourceProvider) : BaseViewModel() {

    /**
     * Reading this before selectAccountType has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountType: IdentifierType

    fun selectAccountType(accountType: IdentifierType) {
        this.accountType = accountType
    }

    fun getLoginErrorMessage(): String {
        // This when expression has no else branch, so any new IdentifierType value needs its own
        // branch here.
        return when (accountType) {
            IdentifierType.GOOGLE -> resourceProvider.getString(R.string.error_login_to_existing_account_google)
            IdentifierType.FACEBOOK -> resourceProvider.getString(R.string.error_login_to_existing_account_fb)
            IdentifierType.PHONE -> resourceProvider.getString(R.string.error_login_to_existing_account_phone)
        }
    }

}
