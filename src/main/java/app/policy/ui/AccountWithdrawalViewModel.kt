/*
 * Withdraws the account and then removes its device state. withdraw sends the withdrawal request.
 * If that succeeds, it starts deregister, waits for that job, clears sensitive preferences and
 * emits a RequestWithDrawal UnAvailableAccountModel on withdrawalEvents. deregister reports its
 * own completion separately through result, so a screen may observe both signals.
 */
package app.policy.ui

import app.account2.DeregisterUseCase
import app.account2.ImeiUseCase
import app.account2.WithdrawalUseCase
import app.base2.BaseViewModel
import app.chat.ChatManager
import app.data.UserRepository
import app.livedata.ActionEvent
import app.preferences.PreferenceStorage
import resource.Resource
import app.security.crypto.SecurePrefsCleaner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.cyvenor.tada.rider.data.legacy.app.UnAvailableAccountModel
import io.cyvenor.tada.rider.data.legacy.app.UnAvailableAccountType
import io.cyvenor.tada.rider.data.legacy.app.param.DeregisterParam
import io.cyvenor.tada.rider.data.legacy.app.param.WithdrawalRequestParam
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class AccountWithdrawalViewModel(
    private val accountWithdrawalUseCase: WithdrawalUseCase,
    private val deregisterDeviceUseCase: DeregisterUseCase,

    private val userRepository: UserRepository,
    private val preference: PreferenceStorage,
    private val chatManager: ChatManager,
    private val deleteLongRefreshTokenUseCase: ImeiUseCase,
) : BaseViewModel() {
    /**
     * The latest event is replayed, so one emitted while nothing collects reaches the next
     * collector.
     */
    private val withdrawalChannel = MutableSharedFlow<UnAvailableAccountModel>(replay = 1)
    val withdrawalEvents get() = withdrawalChannel.asSharedFlow()

    private val _result = MutableLiveData<ActionEvent<Unit>>()
    val result: LiveData<ActionEvent<Unit>>
        get() = _result

    private fun isLoggedIn(): Boolean = userRepository.checkEnabledBiometricSetting(true)

    /**
     * Holds the coroutine that deregister launches so withdraw can wait for it; each call replaces
     * the previous job.
     */
    private var deregisterJob: Job? = null

    private fun deregister(imei: String) {
        deregisterJob = viewModelScope.launch {
            val res = deregisterDeviceUseCase.executeSafely(DeregisterParam(imei))
            // A failed deregistration stops here, so chat stays connected and result is never
            // posted, though withdraw still continues once this job ends.
            if (res !is Resource.SuccessState<*>) return@launch
            // Token deletion and preference clearing run only when
            // checkEnabledBiometricSetting(true) returns true.
            if (isLoggedIn()) {
                deleteLongRefreshTokenUseCase.execute(ImeiUseCase.ImeiParam(imei))
                SecurePrefsCleaner.instance.clearSensitivePrefs(preference)
            }
            chatManager.disconnect()
            // Setting value directly is allowed because viewModelScope runs on the main
            // dispatcher.
            _result.value = ActionEvent(Unit)
        }
    }

    fun withdraw(mobileServiceId: String, reason: String) {
        viewModelScope.launch {
            val res = accountWithdrawalUseCase.executeSafely(
                WithdrawalUseCase.WithdrawalParam(WithdrawalRequestParam(reason))
            )

            // A failed withdrawal neither deregisters nor emits, so the screen receives no event.
            if (res is Resource.SuccessState<*>) {
                // Awaited, so deregistration still finds the session the clearing below removes.
                deregister(mobileServiceId)
                deregisterJob?.join()
                // Runs whatever the outcome of deregister, so sensitive preferences are cleared
                // after every successful withdrawal.
                SecurePrefsCleaner.instance.clearSensitivePrefs(preference)
                withdrawalChannel.emit(
                    UnAvailableAccountModel(UnAvailableAccountType.RequestWithDrawal)
                )
            }
        }
    }
}
