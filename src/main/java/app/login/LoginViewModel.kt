/*
 * Drives login through three use cases and reports outcomes on separate channels. submitIdentifier
 * checks an identifier and sends normal or banned results to one LiveData, deleted or
 * withdrawal-pending accounts to a shared flow, and nonblank error texts to another shared flow.
 * submitOAuthParam logs in, then on success fetches the user, records analytics and publishes the
 * fetch result; a login failure or loading state goes straight to the login LiveData. Every call
 * runs in viewModelScope, so the work stops when the view model is cleared.
 */
package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account2.CheckIdentifierUseCase
import app.account2.CheckIdentifierUseCase.CheckIdentifierResult
import app.account2.OAuthLoginUseCase
import app.account2.ShouldFetchUseCase
import app.analytics.AnalyticsTracker
import app.base2.BaseViewModel
import app.preferences.PreferenceStorage
import resource.Resource
import io.cyvenor.tada.rider.data.legacy.app.UnAvailableAccountModel
import io.cyvenor.tada.rider.data.legacy.app.UnAvailableAccountType
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierModel
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierType
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class LoginViewModel(
        private val preference: PreferenceStorage,
        private val eventLogger: AnalyticsTracker,
        private val loginUseCase: OAuthLoginUseCase,
        private val checkIdentifierUseCase: CheckIdentifierUseCase,
        private val getUserUseCase: ShouldFetchUseCase
) : BaseViewModel() {

    /**
     * Holds either an OAuth login failure or loading state, or the result of the user fetch that
     * follows a successful login, hence the star-projected type.
     */
    private val loginResult: MutableLiveData<Resource<*>> = MutableLiveData()
    private val identifierResult: MutableLiveData<CheckIdentifierUseCase.CheckIdentifierResult> = MutableLiveData()
    /**
     * Both shared flows use default settings with no replay and no buffer, so a value emitted
     * while nothing collects is dropped and a late collector never sees it.
     */
    private val unavailableAccountFlow: MutableSharedFlow<UnAvailableAccountModel> = MutableSharedFlow()
    private val errorMessageFlow: MutableSharedFlow<String> = MutableSharedFlow()

    private val errorMessages: SharedFlow<String> = errorMessageFlow.asSharedFlow()

    fun getErrorMessages(): SharedFlow<String> = errorMessages

    fun getUnavailableAccounts(): SharedFlow<UnAvailableAccountModel> = unavailableAccountFlow.asSharedFlow()

    fun getIdentifierResult(): LiveData<CheckIdentifierResult> = identifierResult

    fun getLoginResult(): LiveData<Resource<*>> = loginResult

    fun submitIdentifier(type: IdentifierType, identifier: String, imei: String) {
        viewModelScope.launch {
            when (val result = checkIdentifierUseCase.executeSafely(IdentifierModel(type.value, identifier, imei))) {
                is Resource.Success -> when (val identifierResult: CheckIdentifierResult = result.data) {
                    is CheckIdentifierResult.CheckIdentifier -> this@LoginViewModel.identifierResult.value = identifierResult
                    is CheckIdentifierResult.AlreadyDeletedAccount -> emitUnavailableAccount(UnAvailableAccountType.AlreadyDeletedAccount)
                    is CheckIdentifierResult.AlreadyExistWithDrawalRequest -> emitUnavailableAccount(UnAvailableAccountType.AlreadyExistWithDrawalRequest)
                    is CheckIdentifierResult.UserIsBanned -> this@LoginViewModel.identifierResult.value = identifierResult
                }
                is Resource.DataResultError -> {
                    // An error whose message is null, empty or only whitespace emits nothing, so
                    // the UI gets no feedback for it.
                    val message = result.error?.message
                    if (!message.isNullOrBlank()) {
                        errorMessageFlow.emit(message)
                    }
                }
                Resource.Loading -> Unit
            }
        }
    }

    fun submitOAuthParam(param: OAuthParam) {
        viewModelScope.launch {
            when (val result = loginUseCase.executeSafely(param)) {
                is Resource.Success -> {
                    // The login result's data is not read; success only triggers a fresh user
                    // fetch, and that fetch's result becomes the login LiveData value.
                    loginWithOAuth(param)
                }
                is Resource.DataResultError -> {
                    loginResult.value = Resource.DataResultError<Nothing>(result.error)
                }
                Resource.Loading -> {
                    loginResult.value = Resource.Loading
                }
            }
        }
    }

    private fun loginWithOAuth(param: OAuthParam) {
        viewModelScope.launch {
            when (val result = getUserUseCase.executeSafely(ShouldFetchUseCase.FetchParam(true))) {
                is Resource.Success -> {
                    // The login method is inferred from the token: a param with a null idtoken is
                    // tracked as PHONE, and any non-null idtoken as GOOGLE.
                    eventLogger.trackLogin(param.fbid, if (param.idtoken == null) IdentifierType.PHONE else IdentifierType.GOOGLE)

                    // This unchecked cast throws ClassCastException if the fetch returns data that
                    // is not a UserModel.
                    val user: UserModel = result.data as UserModel
                    // Null profile fields become empty strings, so a user with no email is sent
                    // with an email of "".
                    eventLogger.setUserProfile(user.name
                            ?: "", user.email
                            ?: "", user.gender
                            ?: "", user.phone ?: "")

                    loginResult.value = result
                }

                is Resource.DataResultError -> loginResult.value = result
                Resource.Loading -> loginResult.value = result
            }
        }
    }

    /**
     * Emission runs in a new coroutine, so the caller's coroutine does not wait for collectors to
     * receive the value.
     */
    private fun emitUnavailableAccount(type: UnAvailableAccountType) {
        viewModelScope.launch {
            UnAvailableAccountModel(type).run {
                unavailableAccountFlow.emit(this)
            }
        }
    }
}
