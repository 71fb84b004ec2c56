/*
 * Holds the sender shown by the address list as a LiveData of one-shot events, each wrapping a
 * Resource. The fragment seeds it with setSender. saveLocation asks the repository to make a
 * location the sender's default and forwards each Resource it emits into the same state.
 */
package address

import app.base2.BaseViewModel
import app.data.DeliveryRepository2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.ActionEvent
import app.resource2.Resource
import app.rx2.addTo
import io.cyvenor.tada.rider.data.legacy.app.Location
import io.cyvenor.tada.rider.data.legacy.app.Sender
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddressListViewModel(private val deliveryRepository: DeliveryRepository2) : BaseViewModel() {


    private val state: MutableLiveData<ActionEvent<Resource<Sender>>> = MutableLiveData()

    fun getState(): LiveData<ActionEvent<Resource<Sender>>> = state

    fun setSender(sender: Sender?) {
        if (sender == null) return
        state.value = ActionEvent(Resource.SuccessState(sender))
    }


    fun saveLocation(item: Location) {
        // Work runs on the io scheduler and results arrive on the main thread, where setting
        // state.value is allowed. The subscription is added to disposables.
        deliveryRepository.setSender(item.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { it ->
                postState(it)
            }.addTo(disposables)
    }

    private fun postState(resource: Resource<Sender>) {
        state.value = ActionEvent(resource)
    }

}
