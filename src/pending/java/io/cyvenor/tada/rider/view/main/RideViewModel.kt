/*
 * Sends a ride receipt by email through the repository and exposes the outcome as LiveData for the
 * screen. The request runs on the io scheduler and its result is delivered on the main thread,
 * where the LiveData is written.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.app.param.EmailParam
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import resource.Resource
import app.data.RideRepositoryImpl2 as RideRepository
import app.data.UserRepository

class RideViewModel(
    private val rideRepository: RideRepository,
    private val userRepository: UserRepository
) : BaseViewModel() {

    private val rideLiveData= MutableLiveData<Resource<Any>>()

    private val userLiveData= MutableLiveData<Resource<Any>>()

    private val errorLiveData= MutableLiveData<Resource<Any?>>()

    private val statusLiveData= MutableLiveData<Resource<Any>>()

    private val loadingLiveData = MutableLiveData<Boolean>()

    private val receiptLiveData = MutableLiveData<Resource<String>>()

    val receipt: LiveData<Resource<String>>
        get() = receiptLiveData

    /**
     * Each call starts a new subscription tied to compositeDisposable; repeated calls are not
     * merged, so every result is posted in turn.
     */
    fun sendRideReceipt(rideId: String, email: String) {
        rideRepository.sendRideReceipt(rideId, EmailParam(email = email))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{
                    // Setting value directly is valid here only because observeOn moved delivery
                    // to the main thread.
                    receiptLiveData.value = it
                }
                .addTo(compositeDisposable)
    }
}
