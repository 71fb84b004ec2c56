/*
 * Backs a ride payment receipt screen with three LiveData streams: a ride loaded once by id, order
 * status values pushed from an observed order stream, and the current ride's unrated value wrapped
 * in loading, success or error states. The Rx calls do their work on the IO scheduler and deliver
 * on the main thread, and their subscriptions are kept in compositeDisposable. The unrated lookup
 * runs as a coroutine in viewModelScope instead. The three loaders share no state, so they can be
 * called in any order.
 */
package io.cyvenor.tada.rider.view.main.payreceipt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import app.resource2.Resource
import app.data.RideRepositoryImpl2 as RideRepository
import zk.GetCurrentRideUseCase
import di.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel

class PayReceiptViewModel(
    private val rideRepository: RideRepository,
    private val getCurrentRideUseCase: GetCurrentRideUseCase
) : BaseViewModel() {

    /**
     * Holds only the status field of matching emissions, not the whole order object.
     */
    private val _orderStatusLiveData = MutableLiveData<Any>()
    val orderStatusLiveData : LiveData<Any>
        get() = _orderStatusLiveData

    private val _rideLiveData = MutableLiveData<Resource<RideModel>>()

    private val _unratedLiveData = MutableLiveData<Resource<Any?>>()

    fun getRide(rideId: String) {
        // Each call adds another subscription, so calling it twice for one id sets the LiveData
        // twice.
        rideRepository.getRide(rideId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _rideLiveData.value = it }
            .addTo(compositeDisposable)
    }

    fun observeOrderType(rideId: String) {
        // Only uuid is filled in when the order-status object is built from the ride id and handed
        // to the repository.
        val firebaseOrder = FireBaseRide.FirebaseOrderStatus(uuid = rideId)
        rideRepository.observeOrderType(firebaseOrder)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Emissions of any other type are ignored, so the LiveData keeps its previous
                // status.
                when (it) {
                    is FireBaseRide.FirebaseOrderStatus -> {
                        _orderStatusLiveData.value = it.status
                    }
                    else -> Unit
                }
            }
            .addTo(compositeDisposable)
    }

    fun loadUnratedRide() {
        viewModelScope.launch {
            // Loading is published before the call, so an observer sees for example Loading, then
            // Success(unrated).
            _unratedLiveData.value = Resource.LoadingState
            val result = getCurrentRideUseCase.executeSafely(Unit)
            // Converts the use case's resource type into the app.resource2 Resource: success keeps
            // only the unrated field of its data, and error passes its data through unchanged.
            val unratedResource = when (result) {
                is resource.Resource.Success -> Resource.SuccessState(result.data.unrated)
                is resource.Resource.DataResultError -> Resource.ErrorState(result.data)
                resource.Resource.Loading -> Resource.LoadingState
            }

            // viewModelScope runs on the main dispatcher, so setting value directly here is
            // allowed.
            _unratedLiveData.value = unratedResource
        }

    }

    val rideLiveData: LiveData<Resource<RideModel>>
        get() = _rideLiveData
    val unratedLiveData: LiveData<Resource<Any?>>
        get() = _unratedLiveData
}
