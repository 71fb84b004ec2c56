/*
 * Runs the profile screen's account operations and publishes each outcome through a read-only
 * LiveData backed by a private MutableLiveData. Identifier change, user loading, withdrawal checks
 * and device deregistration call use cases inside viewModelScope coroutines. Facebook and Google
 * unlinking use Rx streams instead, which are subscribed on the io scheduler, delivered on the
 * main thread and added to compositeDisposable. A failed withdrawal check leads into a support
 * email lookup, so its error reaches observers through csCenterEmailResult rather than
 * withdrawalAvailableEvent.
 */
package io.cyvenor.tada.rider.view.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.account2.ChangeIdentifierUseCase
import app.account2.CheckWithdrawalAvailableUseCase
import app.account2.DeregisterUseCase as DeregisterDeviceUseCase
import app.account2.RiderSupportEmailUseCase as GetCsCenterEmailUseCase
import usecase.GetUserUseCase

import io.cyvenor.tada.rider.data.legacy.easiway.CorporateModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.ChangeIdentifierParam

import app.base2.BaseViewModel

import io.cyvenor.tada.rider.model.param.DeregisterParam

import app.chat.ChatManager

import kotlinx.coroutines.launch

import app.livedata.ActionEvent as Event
import resource.Resource

import repository.PayRepository
import app.account2.clear
import app.data.UserRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo

class ProfileActViewModel(private val userRepository: UserRepository,
                          private val checkWithdrawalAvailableUseCase: CheckWithdrawalAvailableUseCase,
                          private val deregisterDeviceUseCase: DeregisterDeviceUseCase,
                          private val getCsCenterEmailUseCase: GetCsCenterEmailUseCase,
                          private val changeIdentifierUseCase: ChangeIdentifierUseCase,
                          private val chatManager: ChatManager,
                          private val payRepository: PayRepository,
                          private val getUserUseCase: GetUserUseCase): BaseViewModel() {

    //Observables
    private val mutableChangeIdentifierResult = MutableLiveData<Resource<Any>>()
    private val mutableUserResult = MutableLiveData<Resource<Any>>()
    /**
     * Receives the results of both unlinkFacebook and unlinkGoogle, so its value alone does not
     * show which account was unlinked.
     */
    private val mutableUnlinkFacebookResult = MutableLiveData<Resource<Any>>()
    private val mutableLogoutEvent = MutableLiveData<Event<Any>>()
    private val mutableWithdrawalAvailableEvent = MutableLiveData<Event<Any>>()
    /**
     * The first value is the support email, or null when the lookup failed; the second is the
     * withdrawal error message passed into loadCsCenterEmail.
     */
    private val mutableCsCenterEmailResult = MutableLiveData<Event<Pair<String?, String?>>>()

    val changeIdentifierResult: LiveData<Resource<Any>> get() = mutableChangeIdentifierResult
    val userResult: LiveData<Resource<Any>> get() = mutableUserResult
    val unlinkFacebookResult: LiveData<Resource<Any>> get() = mutableUnlinkFacebookResult
    val logoutEvent: LiveData<Event<Any>> get() = mutableLogoutEvent
    val withdrawalAvailableEvent: LiveData<Event<Any>> get() = mutableWithdrawalAvailableEvent
    val csCenterEmailResult: LiveData<Event<Pair<String?, String?>>> get() = mutableCsCenterEmailResult

    fun getCorporateModel(): CorporateModel? = userRepository.corporateModel

    /**
     * Deregisters the device for the given mobile service id
     */
    private fun deregisterDevice(mobileServiceId: String) {
        // The use case result is discarded, and logout does not wait for this coroutine before
        // emitting its event.
        viewModelScope.launch {
            val param = DeregisterParam(mobileServiceId)
            deregisterDeviceUseCase.invoke(param)
        }
    }

    // Emits the CS center email (or null on failure) paired with the given error message
    private fun loadCsCenterEmail(errorMessage: String?) {
        viewModelScope.launch {
            // Only Success and DataResultError emit; any other result, such as Loading, leaves
            // csCenterEmailResult unchanged.
            when(val result = getCsCenterEmailUseCase.invoke(Unit)) {
                is Resource.Success -> {
                    mutableCsCenterEmailResult.value = Event(Pair(result.data, errorMessage))
                }
                is Resource.DataResultError -> {
                    mutableCsCenterEmailResult.value = Event(Pair(null, errorMessage))
                }
            }
        }
    }

    fun changeIdentifier(changeIdentifierParam: ChangeIdentifierParam) {
        // The whole Resource is forwarded as it is, so observers handle both success and error
        // cases.
        launch(viewModelScope) {
            val result = changeIdentifierUseCase.invoke(changeIdentifierParam)
            mutableChangeIdentifierResult.value = result
        }
    }

    fun checkWithdrawalAvailable() {
        viewModelScope.launch {
            when(val result = checkWithdrawalAvailableUseCase.invoke(Unit)) {
                is Resource.Success -> {
                    // Carries no data; the event only signals that withdrawal may go ahead.
                    mutableWithdrawalAvailableEvent.value = Event(Unit)
                }
                is Resource.DataResultError -> {
                    // The error message may be null; it is held until the email lookup finishes
                    // and then delivered alongside the email.
                    loadCsCenterEmail(result.error?.message)
                }
                Resource.Loading -> {
                }
            }
        }
    }

    fun getUser() {
        launch(viewModelScope) {
            // Asks for cached user data where the use case allows it, instead of forcing a fresh
            // load.
            val result = getUserUseCase.invoke(GetUserUseCase.GetUserParam(useCache = true))
            mutableUserResult.value = result
        }
    }

    /**
     * Disconnects chat, starts device deregistration, clears the pay repository and then emits the
     * event, all on the calling thread except the deregistration coroutine.
     */
    fun logout(mobileServiceId: String) {
        chatManager.disconnect()
        deregisterDevice(mobileServiceId)
        payRepository.clear()
        mutableLogoutEvent.value = Event(Unit)

    }

    fun unlinkFacebook() {
        val d = userRepository.unlinkFacebook()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mutableUnlinkFacebookResult.value = it
                }

        // Adding the subscription to compositeDisposable lets it be disposed together with the
        // ViewModel's other Rx subscriptions.
        d.addTo(compositeDisposable)
    }

    fun unlinkGoogle() {
        val d = userRepository.unlinkGoogle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Posts the Google unlink result to the same LiveData used for Facebook
                    // unlinking.
                    mutableUnlinkFacebookResult.value = it
                }

        d.addTo(compositeDisposable)
    }
}
