/*
 * Passes address-list outcomes to the screen through one shared event stream. A chosen sender is
 * posted right away as a success. A deletion runs on the io scheduler, and each state it emits is
 * posted on the main thread. Because both paths write to resultLiveData, an observer can tell them
 * apart only by the type of the value.
 */
package io.cyvenor.tada.rider.view.delivery.addresslist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import di.BaseViewModel
import io.cyvenor.tada.rider.model.Location
import io.cyvenor.tada.rider.model.Sender
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import nm.Event
import resource.Resource
import app.data.DeliveryRepository2
import io.cyvenor.tada.rider.view.delivery.toUseCaseResource
import io.reactivex.Observable

class AddressListViewModel(private val deliveryRepository: DeliveryRepository2) : BaseViewModel() {

    private val resultLiveData: MutableLiveData<Event<Resource<Any>>> = MutableLiveData()
    val result: LiveData<Event<Resource<Any>>> = resultLiveData

    fun postSender(sender: Sender?) {
        // A null sender posts nothing, so observers keep the last event they received.
        sender?.let {
            resultLiveData.value = Event(Resource.Success(it))
        }
    }

    fun deleteItem(item: Location) {
        // The subscription is added to the inherited compositeDisposable, so it is held together
        // with the view model's other subscriptions.
        deliveryRepository.deleteItem(item.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resultLiveData.value = Event(it) }
            .addTo(compositeDisposable)
    }
}

/** Deleting an address removes the sender's saved location; each state of the request is passed on. */
private fun DeliveryRepository2.deleteItem(locationId: String): Observable<Resource<Any>> =
    deleteSenderLocation2(locationId).map<Resource<Any>> { it.toUseCaseResource() }
