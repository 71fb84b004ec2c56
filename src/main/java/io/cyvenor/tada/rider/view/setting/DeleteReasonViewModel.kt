/*
 * Withdraws the account for a given reason and then signs the device out. When the withdrawal call
 * succeeds, requestWithdrawal starts deregister and joins its stored Job. Only after that does it
 * clear the session and emit a withdrawal-request model carrying the stored region's country.
 * deregister runs in its own coroutine. On success it deletes the long refresh token and clears
 * the session if still logged in, disconnects chat, and posts a delete-result event.
 */
package io.cyvenor.tada.rider.view.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account2.WithdrawalUseCase as AccountWithdrawalUseCase
import app.account2.ImeiUseCase as DeleteLongRefreshTokenUseCase
import app.account2.DeregisterUseCase as DeregisterDeviceUseCase
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.model.UnAvailableAccountModel
import io.cyvenor.tada.rider.model.UnAvailableAccountType
import io.cyvenor.tada.rider.data.legacy.app.param.DeregisterParam
import io.cyvenor.tada.rider.data.legacy.app.param.WithdrawalRequestParam
import app.chat.ChatManager
import km.UserSessionHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.livedata.ActionEvent as Event
import resource.Resource
import app.preferences.PreferenceStorage as Preference
import app.data.UserRepository

class DeleteReasonViewModel(
    private val accountWithdrawalUseCase: AccountWithdrawalUseCase,
    private val deregisterDeviceUseCase: DeregisterDeviceUseCase,
    private val userRepository: UserRepository,
    private val preference: Preference,
    private val chatManager: ChatManager,
    private val deleteLongRefreshTokenUseCase: DeleteLongRefreshTokenUseCase
) : BaseViewModel() {
  /**
   * The latest emission is replayed, so one made while nothing is collecting reaches the next collector.
   */
  private val unavailableAccountFlow = MutableSharedFlow<UnAvailableAccountModel>(replay = 1)
  /**
   * Set only when deregistration succeeds, so a failed deregistration produces no delete-result
   * event.
   */
  private val deleteResult = MutableLiveData<Event<Unit>>()
  /**
   * Kept so requestWithdrawal can wait for the deregistration it started. Each call to deregister
   * replaces it.
   */
  private var deregisterJob: Job? = null

  private fun deregister(token: String) {
    deregisterJob = viewModelScope.launch {
      val deregisterResult = deregisterDeviceUseCase.execute(DeregisterParam(token))

      // A failed deregistration skips token deletion, chat disconnect and the delete-result event.
      if (deregisterResult !is Resource.Success) {
        // Ignore error
        return@launch
      }

      if (isLoggedIn()) {
        // Runs before clearSession, while checkLogin(true) still reports a login.
        deleteLongRefreshTokenUseCase.execute(DeleteLongRefreshTokenUseCase.Param(token))

        UserSessionHelper.clearSession(preference)
      }

      chatManager.disconnect()

      // setValue needs the main thread, and viewModelScope runs on the main dispatcher.
      deleteResult.value = Event(Unit)
    }
  }

  private fun isLoggedIn(): Boolean {
    return userRepository.checkLogin(true)
  }

  fun getUnavailableAccounts(): SharedFlow<UnAvailableAccountModel> = unavailableAccountFlow.asSharedFlow()

  fun getDeleteResult(): LiveData<Event<Unit>> = deleteResult

  fun requestWithdrawal(mobileServiceId: String, reason: String) {
    viewModelScope.launch {
      val withdrawalResult = accountWithdrawalUseCase.execute(AccountWithdrawalUseCase.Param(WithdrawalRequestParam(reason)))

      if (withdrawalResult is Resource.Success) {
        deregister(mobileServiceId)
        // Suspends until deregistration finishes or returns early, so the session clear and
        // emission below always follow it.
        deregisterJob?.join()

        // Clears the session even when deregistration failed and skipped its own clear.
        UserSessionHelper.clearSession(preference)

        val region = preference.getRegion()
        // A null region passes a null country.
        unavailableAccountFlow.emit(UnAvailableAccountModel(UnAvailableAccountType.RequestWithDrawal, region?.country))
      }
    }
  }
}
