/*
 * Drives a linked-account login in two steps. First, checkIdentifier asks whether an identifier
 * can be used. Then login authenticates through OAuth and loads the user. Available identifiers go
 * to a LiveData, while deleted or withdrawn accounts and error messages are pushed as one-off
 * events through shared flows without replay, so a collector must be active when they are emitted.
 * userResult carries the fetched user after a successful login, and it also carries the login's
 * own errors and Loading state.
 */
package io.cyvenor.tada.rider.view.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import com.prisania.easiway.ewsharedlibrary.Models.IdentifierModel
import com.prisania.easiway.ewsharedlibrary.Models.IdentifierType
import com.prisania.easiway.ewsharedlibrary.Models.Params.OAuthParam
import io.cyvenor.tada.rider.model.UnAvailableAccountModel
import io.cyvenor.tada.rider.model.UnAvailableAccountType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker as Logger
import app.preferences.PreferenceStorage as Preference
import resource.Resource
import app.account2.CheckIdentifierUseCase
import usecase.CheckIdentifierUseCase.CheckResult
import usecase.GetUserUseCase
import app.account2.OAuthLoginUseCase as LoginUseCase

class LoginLinkedAccountViewModel(
    private val preference: Preference,
    private val eventLogger: Logger,
    private val loginUseCase: LoginUseCase,
    private val checkIdentifierUseCase: CheckIdentifierUseCase,
    private val getUserUseCase: GetUserUseCase
) : BaseViewModel() {

    private val userResult = MutableLiveData<Resource<*>>()

    /**
     * Only Available results reach this LiveData; deleted and withdrawn outcomes go to
     * unavailableAccountFlow instead.
     */
    private val identifierCheckResult = MutableLiveData<CheckResult>()

    /**
     * A default MutableSharedFlow has no replay and no buffer. An event emitted while nothing
     * collects is dropped, and emit waits until every active collector has taken it.
     */
    private val unavailableAccountFlow = MutableSharedFlow<UnAvailableAccountModel>()
    private val errorMessageFlow = MutableSharedFlow<String>()

    private val errorMessages: SharedFlow<String> = errorMessageFlow.asSharedFlow()

    fun getIdentifierCheckResult(): LiveData<CheckResult> {
        return identifierCheckResult
    }

    fun getUserResult(): LiveData<Resource<*>> = userResult

    // Error Flow
    fun getErrorMessageFlow(): SharedFlow<String> = errorMessages
    /**
     * Each call wraps a new read-only view of the same flow, whereas errorMessages is wrapped
     * once.
     */
    fun getUnavailableAccountFlow(): SharedFlow<UnAvailableAccountModel> = unavailableAccountFlow.asSharedFlow()
    /**
     * Emits in a coroutine of its own, so the caller does not wait for collectors. The model's
     * second argument is always null here.
     */
    private fun emitUnavailableAccount(type: UnAvailableAccountType) {
        viewModelScope.launch {
            unavailableAccountFlow.emit(UnAvailableAccountModel(type, null))
        }
    }

    /**
     * check IdentifierCheckResult
     */
    fun checkIdentifier(type: IdentifierType, identifier: String, imei: String) {
        viewModelScope.launch {
            // The enum's value string is sent together with the identifier and IMEI.
            val response = checkIdentifierUseCase.execute(IdentifierModel(type.value, identifier, imei))
            when (response) {
                is Resource.Success -> {
                    when (val checkResult = response.data) {
                        is CheckResult.Available -> {
                            identifierCheckResult.setValue(checkResult)
                        }
                        // AlreadyDeleted and AlreadyWithdrawn are matched as single objects, while
                        // Available is matched by type and is forwarded as it is.
                        CheckResult.AlreadyDeleted -> {
                            emitUnavailableAccount(UnAvailableAccountType.AlreadyDeletedAccount)
                        }
                        CheckResult.AlreadyWithdrawn -> {
                            emitUnavailableAccount(UnAvailableAccountType.AlreadyExistWithDrawalRequest)
                        }
                    }
                }
                is Resource.Error -> {
                    // An error with a null or blank message is dropped, so the screen gets no
                    // event for it.
                    val errorMessage = response.error?.message
                    if (!errorMessage.isNullOrBlank()) {
                        errorMessageFlow.emit(errorMessage)
                    }
                }
                Resource.Loading -> {
                }
            }
        }
    }

    /**
     * do login and fetch user info
     */
    fun login(param: OAuthParam) {
        viewModelScope.launch {
            val result = loginUseCase.execute(param)
            when (result) {
                is Resource.Success -> {
                    // On success the login result's data is not posted; userResult receives the
                    // user fetch instead.
                    loadUserAndLogEvent(param)
                }
                is Resource.Error -> {
                    userResult.setValue(Resource.Error(result.error))
                }
                // Loading is forwarded so that observers of userResult can show progress.
                Resource.Loading -> {
                    userResult.setValue(Resource.Loading)
                }
            }
        }
    }

    /**
     * Runs in a new coroutine and posts the fetch result in every case. On success it first logs
     * analytics.
     */
    private fun loadUserAndLogEvent(param: OAuthParam) {
        viewModelScope.launch {
            when (val user = getUserUseCase.execute(GetUserUseCase.GetUserParam(true))) {
                is Resource.Success -> {
                    // fbid takes priority over idtoken, and if neither is set the account type is
                    // PHONE. For example, a param with both fbid and idtoken set is logged as
                    // FACEBOOK.
                    val type = when {
                        param.fbid != null -> IdentifierType.FACEBOOK
                        param.idtoken != null -> IdentifierType.GOOGLE
                        else -> IdentifierType.PHONE
                    }
                    eventLogger.logAccountType(param.fbid, type)
                    user.data.let {
                        // Null profile fields are logged as empty strings.
                        eventLogger.logUserProfile(
                            name = it.name ?: "",
                            email = it.email ?: "",
                            gender = it.gender ?: "",
                            number = it.phone ?: ""
                        )
                    }
                }
                is Resource.Error -> {
                }
                Resource.Loading -> {
                }
            }
            // Errors and Loading from the user fetch are posted as they are, just like a success.
            userResult.setValue(user)
        }
    }

}
