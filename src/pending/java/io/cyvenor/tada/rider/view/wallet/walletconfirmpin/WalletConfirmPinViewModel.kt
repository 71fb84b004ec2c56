/*
 * Handles PIN verification, PIN registration, PIN update and wallet transfer. Verify, register and
 * update first check the param's required fields for null. If any field is missing, the matching
 * LiveData gets Resource.Error() at once and the repository is not called. Otherwise the
 * repository stream runs on io and its items are set on the main thread. Call setPinStatus before
 * updatePinNumber, which acts only for CHANGE or LOCKED. Before and after PIN entries and wallet
 * details go straight to or from WalletRepository, without LiveData.
 */
package io.cyvenor.tada.rider.view.wallet.walletconfirmpin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import resource.Resource
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.app.param.RequestPinRegisterParam
import io.cyvenor.tada.rider.data.legacy.app.param.RequestPinVerificationParam
import io.cyvenor.tada.rider.data.legacy.app.param.WalletTransferParam
import io.cyvenor.tada.rider.model.type.PinStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.data.WalletRepository

class WalletConfirmPinViewModel(private val walletRepository: WalletRepository): BaseViewModel() {

    /** pin verification */
    private val verifyResult = MutableLiveData<Resource<*>>()

    fun getVerifyResult(): LiveData<Resource<*>> = verifyResult


    private val transferResult = MutableLiveData<Resource<*>>()
    fun getTransferResult(): LiveData<Resource<*>> = transferResult

    private val registerResult = MutableLiveData<Resource<*>>()

    fun getRegisterResult(): LiveData<Resource<*>> = registerResult


    /** get wallet currency */
    fun getWalletCurrency() = walletRepository.getWalletCurrency()

    /** get wallet name */
    fun getWalletOwnerName() = walletRepository.getOwnerName()

    /** get pin verification */
    fun checkPinVerification(param: RequestPinVerificationParam){

        // Both pin and token are needed. For example, a null token skips checkPin and gives
        // Resource.Error() synchronously on the caller's thread.
        if(param.pin != null && param.token != null){
            walletRepository.checkPin(param)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                verifyResult.value = it
                            }
                            .addTo(compositeDisposable)
        }else{
            // The value is set directly, not through a stream, so this method must be called on
            // the main thread.
            verifyResult.value = Resource.Error()
        }
    }

    /** register pin */
    fun requestPinRegister(param: RequestPinRegisterParam){
        // Registration needs both PIN entries and the token. Whether pin1 equals pin2 is not
        // checked here.
        if(param.pin1 != null && param.pin2 != null && param.token != null){
            walletRepository.registerPin(param)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                registerResult.value = it
                            }
                            .addTo(compositeDisposable)
        }else{
            registerResult.value = Resource.Error()
        }
    }

    /** transfer */
    fun requestTransfer(param: WalletTransferParam){

        // Unlike verify and register, no field is checked before transfer; the param is passed on
        // as given.
        walletRepository.transfer(param)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            transferResult.value = it
                        }
                        .addTo(compositeDisposable)
    }

    fun getWalletAddress() = walletRepository.getWalletAddress()

    /**
     * Reads the balance from the repository synchronously, and a null is passed through to the
     * caller.
     */
    fun getWalletBalance(): Double?{
        return walletRepository.getBalance()
    }

    /**
     * Picks the branch that updatePinNumber takes. It stays null until setPinStatus is called.
     */
    private var pinStatus: PinStatus? = null

    fun setPinStatus(status: PinStatus?){
        pinStatus = status
    }

    fun getPinStatus() = pinStatus

    /** change before pin */
    fun storeBeforePin(pin: String?){
        walletRepository.saveBeforePin(pin)
    }

    fun storeAfterPin(pin: String?){
        walletRepository.saveAfterPin(pin)
    }

    /**
     * Resets both stored PIN entries by saving null through the same repository calls.
     */
    fun clearPinInputs(){
        storeBeforePin(null)
        storeAfterPin(null)
    }

    private val updatePinResult = MutableLiveData<Resource<*>>()

    fun getUpdatePinResult(): LiveData<Resource<*>> = updatePinResult

    fun updatePinNumber(param: RequestPinRegisterParam){
        // A null or any other status falls to else and does nothing, so updatePinResult gets no
        // value.
        when(pinStatus){
            PinStatus.CHANGE -> {
                // Changing a PIN also needs the previous PIN in beforePin, on top of both new
                // entries and the token.
                if(param.beforePin != null && param.pin1 != null && param.pin2 != null && param.token != null){
                    walletRepository.updatePinNumber(param)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        updatePinResult.value = it
                                    }
                                    .addTo(compositeDisposable)
                }else{
                    updatePinResult.value = Resource.Error()
                }
            }

            PinStatus.LOCKED -> {
                // LOCKED does not require beforePin. The same updatePinNumber call is made once
                // pin1, pin2 and token are present.
                if(param.pin1 != null && param.pin2 != null && param.token != null){
                    walletRepository.updatePinNumber(param)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        updatePinResult.value = it
                                    }
                                    .addTo(compositeDisposable)
                }else{
                    updatePinResult.value = Resource.Error()
                }
            }

            else -> Unit
        }
    }



}
