/*
 * Exposes account-screen actions to a view as LiveData streams. Each public action starts work on
 * viewModelScope (or, for the Google unlink, an Rx subscription) and calls a use case or
 * repository. It posts the outcome to a private MutableLiveData that a matching getter publishes
 * read-only. Deregistration, withdrawal availability and the support email are wrapped in
 * ActionEvent, while identifier change and user loading post the Resource as-is. A failed
 * withdrawal check leads into the support-email lookup and carries the error message along.
 */
package app.account

import repository.PayRepository
import app.account2.clear
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account2.ChangeIdentifierUseCase
import app.account2.CheckWithdrawalAvailableUseCase
import app.account2.DeregisterUseCase
import app.account2.RiderSupportEmailUseCase
import app.account2.ShouldFetchUseCase
import app.base2.BaseViewModel
import app.chat.ChatManager
import app.data.UserRepository
import app.livedata.ActionEvent
import resource.Resource
import app.rx2.addTo
import io.cyvenor.tada.rider.data.legacy.app.param.DeregisterParam
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.ChangeIdentifierParam
import kotlinx.coroutines.launch
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Reads through the repository on every access, so corporateModel has no cache of its own.
 */
private val UserRepository.corporate get() = getCorporate()

/**
 * Maps each value the repository emits through toResource, so observeUserFlow can post it straight
 * into a Resource LiveData.
 */
private val UserRepository.unlinkGoogle get() = unlinkGoogle().map { it.toResource() }

class AccountViewModel(private val userRepository: UserRepository, private val checkWithdrawalAvailableUseCase: CheckWithdrawalAvailableUseCase,
        private val deregisterDeviceUseCase: DeregisterUseCase, private val getCsCenterEmailUseCase: RiderSupportEmailUseCase,
        private val changeIdentifierUseCase: ChangeIdentifierUseCase, private val chatManager: ChatManager,
        private val payRepository: PayRepository, private val getUserUseCase: ShouldFetchUseCase): BaseViewModel(){

    private val changeIdentifierResult = MutableLiveData<Resource<*>>()
    private val userResult = MutableLiveData<Resource<*>>()
    private val userFlowResult = MutableLiveData<Resource<*>>()
    private val deregisterResult = MutableLiveData<ActionEvent<Unit>>()
    private val withdrawalAvailability = MutableLiveData<ActionEvent<Unit>>()
    private val csCenterEmailResult = MutableLiveData<ActionEvent<Pair<String?, String?>>>()

    val changeIdentifierLiveData: LiveData<Resource<*>>
        get() = changeIdentifierResult

    /**
     * Not backed by LiveData, so observers are not told when the repository's corporate data
     * changes; read it again when needed.
     */
    val corporateModel : CorporateModel?
        get() = userRepository.corporate

    val userLiveData: LiveData<Resource<*>>
        get() = userResult

    val deregisterLiveData: LiveData<ActionEvent<Unit>>
        get() = deregisterResult

    val userFlowLiveData: LiveData<Resource<*>>
        get() = userFlowResult

    val withdrawalAvailableLiveData:LiveData<ActionEvent<Unit>>
        get() = withdrawalAvailability

    val csCenterEmailLiveData: LiveData<ActionEvent<Pair<String?, String?>>>
        get() = csCenterEmailResult

    fun changeIdentifier(param: ChangeIdentifierParam) {
        viewModelScope.launchSafely {
            // The Resource is posted whether it is a success or an error, so observers must check
            // its type.
            val result = changeIdentifierUseCase.executeSafely(param)
            changeIdentifierResult.value = result
        }
    }

    fun checkWithdrawalAvailable() {
        viewModelScope.launch {
            val resource = checkWithdrawalAvailableUseCase.executeSafely(Unit)
            // Success fires a one-shot event; an error posts nothing here and instead looks up the
            // support email, passing the error's message (possibly null); Loading is ignored.
            when(resource) {
                is Resource.Success -> withdrawalAvailability.value = ActionEvent(Unit)
                is Resource.DataResultError -> loadCsCenterEmail(resource.error?.message)
                Resource.Loading -> Unit
            }
        }
    }

    fun loadUser() {
        viewModelScope.launchSafely {
            val userResult = getUserUseCase.executeSafely(ShouldFetchUseCase.FetchParam(true))
            // The local userResult shadows the field, so the field is reached through
            // this@AccountViewModel.
            userResult.let { this@AccountViewModel.userResult.value = it }
        }
    }

    fun deregister(mobileServiceId: String){
        viewModelScope.launch {
            // Runs in order: chat disconnect, deregister request, pay data clear, then the
            // one-shot event that logoutResult also exposes.
            chatManager.disconnect()
            // requestDeregister launches its own coroutine, so this call returns without waiting
            // for the use case, and the steps after it run right away.
            requestDeregister(mobileServiceId)
            payRepository.clear()
            deregisterResult.value = ActionEvent(Unit)
        }
    }

    private fun requestDeregister(param: String) {
        viewModelScope.launch {
            deregisterDeviceUseCase.executeSafely(DeregisterParam(param))
        }

    }

    /**
     * Receives the withdrawal error message and passes it through unchanged as the second value of
     * the pair.
     */
    private fun loadCsCenterEmail(mobileServiceId: String?) {
        viewModelScope.launch {
            // The pair is (email, message); on error the email is null but the message is still
            // delivered, so the view gets an event either way.
            when (val result = getCsCenterEmailUseCase.executeSafely(Unit)) {
                is Resource.Success -> csCenterEmailResult.value = ActionEvent(Pair(result.data,mobileServiceId))
                is Resource.DataResultError -> csCenterEmailResult.value = ActionEvent(Pair(null, mobileServiceId))
                Resource.Loading -> Unit
            }
        }
    }

    fun observeUserFlow() {
        // Each call adds another subscription to disposables; work runs on the io scheduler and
        // results arrive on the main thread, where LiveData.value must be set.
        userRepository.unlinkGoogle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { res ->
                    userFlowResult.value = res
                }.addTo(disposables)
    }

    // The names the profile screen calls them by: logout deregisters this device, and
    // unlinking Google runs the user flow.
    val logoutResult: LiveData<ActionEvent<Unit>>
        get() = deregisterResult

    /**
     * Alias for deregister; its completion is seen on logoutResult.
     */
    fun deregisterLogout(mobileServiceId: String) = deregister(mobileServiceId)

    /**
     * Alias that starts the Google unlink subscription, whose results arrive on userFlowLiveData.
     */
    fun deregisterGoogle() = observeUserFlow()
}
