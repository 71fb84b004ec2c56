/*
 * Runs the wallet PIN flows and exposes each result through a read-only LiveData view of a private
 * MutableLiveData. Each request method either posts Resource.ErrorState() at once when a required
 * field is null, or runs a repository stream on the IO scheduler and posts its result on the main
 * thread. Subscriptions are added to getDisposables() from BaseViewModel. changePin depends on
 * pinStatus being set first, and the token and key live in WalletRepository, not here.
 */
package app.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.data.WalletRepository
import app.resource2.Resource
import app.rx2.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.cyvenor.tada.rider.data.legacy.app.param.RequestPinRegisterParam
import io.cyvenor.tada.rider.data.legacy.app.param.RequestPinVerificationParam
import io.cyvenor.tada.rider.data.legacy.app.param.WalletTransferParam
import io.cyvenor.tada.rider.data.legacy.app.type.PinStatus

class PinViewModel(
    private val walletRepository: WalletRepository
) : BaseViewModel() {

    private val _verificationResult = MutableLiveData<Resource<*>>()
    val verificationResult: LiveData<Resource<*>>
        get() = _verificationResult

    private val _registerResult = MutableLiveData<Resource<*>>()
    val registerResult: LiveData<Resource<*>>
        get() = _registerResult

    private val _transferResult = MutableLiveData<Resource<*>>()
    val transferResult: LiveData<Resource<*>>
        get() = _transferResult

    private val _pinChangeResult = MutableLiveData<Resource<*>>()
    val pinChangeResult: LiveData<Resource<*>>
        get() = _pinChangeResult

    /**
     * On the JVM, a generated pinStatus setter would be named setPinStatus(PinStatus) and clash
     * with the explicit setPinStatus function below, so the generated setter is renamed.
     */
    @set:JvmName("assignPinStatus")
    var pinStatus: PinStatus? = null

    val balance: Double?
        get() = walletRepository.getBalanceAmount()

    val walletNumber: String?
        get() = walletRepository.getCurrency()

    /**
     * Reads back through the same repository pin code accessors that setWalletToken writes
     * through.
     */
    val walletAddress: String?
        get() = walletRepository.getPinCode()

    val pinStatusVal: PinStatus?
        get() = pinStatus

    /**
     * Pairs with setWalletKey through the repository's transfer pin accessors.
     */
    val walletSessionKey: String?
        get() = walletRepository.getTransferPin()

    /**
     * LiveData.setValue must run on the main thread. The request chains call these setters only
     * after observeOn(AndroidSchedulers.mainThread()), but the early ErrorState paths call
     * setValue on the caller's thread, so the request methods must be called from the main thread.
     */
    private fun setVerificationResult(value: Resource<*>) {
        _verificationResult.setValue(value)
    }

    fun setPinStatus(value: PinStatus?) {
        pinStatus = value
    }

    private fun setRegisterResult(value: Resource<*>) {
        _registerResult.setValue(value)
    }

    private fun setTransferResult(value: Resource<*>) {
        _transferResult.setValue(value)
    }

    private fun setChangeResult(value: Resource<*>) {
        _pinChangeResult.setValue(value)
    }

    /**
     * Writes to the same LiveData as setChangeResult, so pinChangeResult observers receive both
     * change and unlock outcomes on one stream.
     */
    private fun setUnlockResult(value: Resource<*>) {
        _pinChangeResult.setValue(value)
    }

    fun setWalletToken(token: String?) {
        walletRepository.setPinCode(token)
    }

    fun setWalletKey(key: String?) {
        walletRepository.setTransferPin(key)
    }

    /**
     * A missing pin or token yields ErrorState without any repository call. Otherwise the Resource
     * emitted by verifyPin is posted as it is.
     */
    fun verifyPin(param: RequestPinVerificationParam) {
        if (param.pin == null || param.token == null) {
            _verificationResult.setValue(Resource.ErrorState())
            return
        }

        walletRepository.verifyPin(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                setVerificationResult(result)
            }
            .addTo(getDisposables())
    }

    /**
     * Stores null in the repository for both the pin code token and the transfer pin key.
     */
    fun clearSessionTokens() {
        setWalletToken(null)
        setWalletKey(null)
    }

    fun registerPin(param: RequestPinRegisterParam) {
        if (param.pin1 == null || param.pin2 == null || param.token == null) {
            _registerResult.setValue(Resource.ErrorState())
            return
        }

        walletRepository.requestPinRegister2(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                setRegisterResult(result)
            }
            .addTo(getDisposables())
    }

    /**
     * Unlike the other request methods, this checks no field and passes the param straight to
     * requestTransfer2.
     */
    fun transfer(param: WalletTransferParam) {
        walletRepository.requestTransfer2(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                setTransferResult(result)
            }
            .addTo(getDisposables())
    }

    /**
     * CHANGE needs beforePin, pin1, pin2 and token, while LOCKED needs the same fields without
     * beforePin, and both branches call registerPin. For example, LOCKED with a null beforePin
     * still sends the request. Any other status, including null, returns without posting anything.
     */
    fun changePin(param: RequestPinRegisterParam) {
        when (pinStatus) {
            PinStatus.CHANGE -> {
                if (param.beforePin == null || param.pin1 == null || param.pin2 == null || param.token == null) {
                    _pinChangeResult.setValue(Resource.ErrorState())
                    return
                }

                walletRepository.registerPin(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result ->
                        setChangeResult(result)
                    }
                    .addTo(getDisposables())
            }

            PinStatus.LOCKED -> {
                if (param.pin1 == null || param.pin2 == null || param.token == null) {
                    _pinChangeResult.setValue(Resource.ErrorState())
                    return
                }

                walletRepository.registerPin(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result ->
                        setUnlockResult(result)
                    }
                    .addTo(getDisposables())
            }

            else -> {}
        }
    }
}
