/*
 * Keeps the account type a rider picked and turns it into the matching localized error message,
 * read from string resources through the injected resource helper.
 */
package app.login

import app.base2.BaseViewModel
import app.resource.ResourceHelper
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierType

class AccountTypeViewModel(
        private val resourceProvider: ResourceHelper
) : BaseViewModel() {

    /**
     * Has no default value, so selectAccountType must run before getLoginErrorMessage, or reading
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var accountType: IdentifierType

    fun selectAccountType(accountType: IdentifierType) {
        this.accountType = accountType
    }

    /** The message the error screen shows for an account already linked to another rider. */
    fun getLoginErrorMessage(): String = when (accountType) {
        IdentifierType.GOOGLE -> resourceProvider.getStringById(R.string.error_login_to_existing_account_google)
        IdentifierType.PHONE -> resourceProvider.getStringById(R.string.error_login_to_existing_account_phone)
    }
}
