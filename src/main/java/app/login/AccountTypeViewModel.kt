package app.login

import app.base2.BaseViewModel
import app.resource.ResourceHelper
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierType

class AccountTypeViewModel(
        private val resourceProvider: ResourceHelper
) : BaseViewModel() {

    /**
     * Reading this before selectAccountType throws UninitializedPropertyAccessException.
     */
    lateinit var accountType: IdentifierType

    fun selectAccountType(accountType: IdentifierType) {
        this.accountType = accountType
    }
}
