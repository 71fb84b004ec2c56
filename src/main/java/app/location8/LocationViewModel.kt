/*
 * Holds the form state for adding or editing a saved sender location and sends changes to the
 * delivery repository. applyLocation fills the fields and sets the mode: a non-null location id
 * means editing, and null means adding. When adding, openLocationSearch emits a navigation event,
 * and updateLocationInfo stores the chosen place, which addLocation needs before it sends
 * anything. save and deleteLocation run the repository call on the io scheduler and post the
 * response to resultState on the main thread.
 */
package app.location8

import app.base2.BaseViewModel
import app.base2.formatLocationInfo
import app.data.DeliveryRepository2
import app.livedata.ActionEvent
import app.rx2.addTo
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.Location
import io.cyvenor.tada.rider.data.legacy.app.toNameAddressString
import io.cyvenor.tada.rider.data.legacy.app.param.SenderLocationAddDto
import io.cyvenor.tada.rider.data.legacy.app.param.SenderLocationUpdateDto
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.fragment.app.Fragment
import location.search.LocationSearchFragment

class LocationViewModel(
    private val deliveryRepository: DeliveryRepository2,
) : BaseViewModel() {
    /**
     * Set only by applyLocation. Whether it is null decides between add and update in save, and it
     * guards update and delete.
     */
    private var locationId: String? = null
    /**
     * The place chosen in search. addLocation sends nothing while it is null, and updates never
     * read it.
     */
    private var locationInfo: LocationInfoModel? = null
    private val _resultState = MutableLiveData<ActionEvent<Any?>>()
    val resultState: LiveData<ActionEvent<Any?>>
        get() = _resultState
    val nickname = MutableLiveData<String>()
    val nameAddress = MutableLiveData<CharSequence>()
    val locationDetail = MutableLiveData<String>()
    val defaultFlag = MutableLiveData<Boolean>()
    private val _titleRes = MutableLiveData<Int>()
    val titleRes: LiveData<Int>
        get() = _titleRes
    private val _navigationEvent = MutableLiveData<ActionEvent<Pair<Fragment, String>>>()
    val navigationEvent: LiveData<ActionEvent<Pair<Fragment, String>>>
        get() = _navigationEvent
    val buttonEnabled = MutableLiveData<Boolean>()

    /**
     * Builds the add request from the chosen place and the form fields, using an empty string or
     * false for any unset value.
     */
    private fun addLocation() {
        if (locationInfo == null) {
            return
        }
        deliveryRepository.addSenderLocation2(
            SenderLocationAddDto(
                defaultFlag.value ?: false, nickname.value ?: "",
                locationInfo!!.address ?: "", locationDetail.value ?: "",
                locationInfo!!.latitude, locationInfo!!.longitude,
                locationInfo!!.googlePlaceId
            )
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                _resultState.value = ActionEvent(it)
            }.addTo(disposables)

    }

    /**
     * Only the nickname, detail and default flag are sent, so the address and coordinates can't
     * change through an update.
     */
    private fun updateLocation() {
        if (locationId == null) {
            return
        }
        deliveryRepository.updateSenderLocation2(
            SenderLocationUpdateDto(
                nickname.value ?: "", locationDetail.value ?: "",
                defaultFlag.value ?: false
            ), locationId!!
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { _resultState.value = ActionEvent(it) }.addTo(disposables)
    }

    fun deleteLocation() {
        if (locationId == null) {
            return
        }
        deliveryRepository.deleteSenderLocation2(locationId!!).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _resultState.value = ActionEvent(it) }.addTo(disposables)
    }

    fun applyLocation(
        location: Location?
    ) {
        this.locationId = location?.id
        // Set to true for both new and existing locations.
        defaultFlag.value = true
        nickname.value = location?.nickname.orEmpty()
        nameAddress.value = location.toNameAddressString()
        locationDetail.value = location?.locationDetail.orEmpty()
        // Enabled at the start only when an existing location is applied.
        buttonEnabled.value = location != null
        _titleRes.value =
            if (location == null) R.string.location_info_add else R.string.location_info_update
    }

    // Searching is only offered while adding a new location.
    fun openLocationSearch() {
        if (locationId != null) {
            return
        }
        _navigationEvent.value = ActionEvent(LocationSearchFragment.newInstance() to "LocationSearchFragment")
    }

    /**
     * Replaces the displayed name and address with the formatted choice and leaves locationId as
     * it is, so the choice only affects a later add.
     */
    fun updateLocationInfo(location: LocationInfoModel) {
        this.locationInfo = location
        nameAddress.value = formatLocationInfo(location)
    }

    /**
     * For example, after applyLocation(null) this adds, and after applyLocation with a location
     * that has an id, it updates.
     */
    fun save() {
        if (locationId != null) {
            updateLocation()
        } else {
            addLocation()
        }
    }


}
