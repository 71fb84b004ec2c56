/*
 * Backs the screen for adding or editing one of the sender's saved addresses. `bindLocation` fills
 * the form, and a null location puts it in add mode. In add mode, `openLocationSearch` asks the
 * view to show a place search, and `setLocationInfo` stores the place that was picked.
 * `saveLocation` then updates or adds depending on whether a location was bound, and
 * `deleteLocation` removes it. Each request runs on the IO scheduler, and each result reaches
 * `addressLiveData` on the main thread as a one-shot event.
 */
package io.cyvenor.tada.rider.view.delivery.editaddress

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import core.BaseViewModel
import app.base2.formatLocationInfo
import io.cyvenor.tada.R
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.Location
import io.cyvenor.tada.rider.model.toNameAddressString
import io.cyvenor.tada.rider.model.param.SenderLocationAddDto
import io.cyvenor.tada.rider.model.param.SenderLocationUpdateDto
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.livedata.ActionEvent as Event
import app.resource2.Resource as RepositoryResource
import location.search.LocationSearchFragment
import app.data.DeliveryRepository2
import io.cyvenor.tada.rider.model.Sender

class EditAddressViewModel(private val deliveryRepository: DeliveryRepository2) : BaseViewModel() {

    /**
     * Set only by `bindLocation`. When it is non-null the screen is in edit mode, which sends
     * `saveLocation` to update, blocks `openLocationSearch` and lets `deleteLocation` run.
     */
    private var locationId: String? = null
    /**
     * Set only by `setLocationInfo` and read only by `addLocation`, which sends nothing while it
     * is null.
     */
    private var locationInfo: LocationInfoModel? = null

    /**
     * Every repository emission, whether loading, sender or error, is wrapped in an event so the
     * view handles each one once.
     */
    private val addressState = MutableLiveData<Event<Resource>>()

    val nicknameState = MutableLiveData<String>()
    val nameAddressState = MutableLiveData<CharSequence>()
    val locationDetailState = MutableLiveData<String>()
    val isDefaultState = MutableLiveData<Boolean>()
    private val titleResState = MutableLiveData<Int>()
    private val navigationState = MutableLiveData<Event<Any>>()

    val isEditModeState = MutableLiveData<Boolean>()

    val titleResLiveData: LiveData<Int>
        get() = titleResState

    val navigationLiveData: LiveData<Event<Any>>
        get() = navigationState

    val addressLiveData: LiveData<Event<Resource>>
        get() = addressState

    fun bindLocation(location: Location?) {

        locationId = location?.id

        // Starts true in both modes and is not read from the bound location.
        isDefaultState.value = true
        nicknameState.value = location?.nickname ?: ""
        // Called on the nullable location, so the add form also gets its address text from this
        // extension.
        nameAddressState.value = location.toNameAddressString()
        locationDetailState.value = location?.locationDetail ?: ""
        isEditModeState.value = location != null

        titleResState.value = if (location != null) {
            R.string.title_edit_address
        } else {
            R.string.title_add_new_address
        }
    }

    fun openLocationSearch() {

        // The update request carries no address or coordinates, so an edit cannot change the place
        // and the search is not offered.
        if (locationId != null) return

        // The event pairs a fresh fragment with the tag string the view can show it under.
        navigationState.value = Event(LocationSearchFragment.newInstance() to "LocationSearchFragment")
    }

    fun setLocationInfo(location: LocationInfoModel) {
        locationInfo = location
        // Only the display text changes here. In edit mode the stored place is never sent, because
        // `updateLocation` ignores it.
        nameAddressState.value = location.toDisplayAddress()
    }

    fun saveLocation() {
        if (locationId != null) {
            updateLocation()
        } else {
            addLocation()
        }
    }

    private fun updateLocation() {
        val id = locationId ?: return

        // Only the nickname, detail and default flag are sent. An unset field falls back to "" or
        // false.
        val paramDto = SenderLocationUpdateDto(
                nicknameState.value ?: "",
            locationDetailState.value ?: "",
            isDefaultState.value ?: false
        )

        deliveryRepository.updateSenderLocation(paramDto, id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Each emission of the request stream is posted, so the view may see several
                // states for one save.
                addressState.value = Event(it)
            }.addTo(compositeDisposable)
    }

    private fun addLocation() {
        // With no place picked, no request is made and no event reaches the view.
        val location = locationInfo ?: return

        // The argument order differs from the update DTO: the default flag comes first here, and
        // address and coordinates come from the picked place.
        val paramDto = SenderLocationAddDto(
                isDefaultState.value ?: false,
            nicknameState.value ?: "",
            location.address ?: "",
            locationDetailState.value ?: "",
            location.latitude,
            location.longitude,
            location.googlePlaceId
        )

        deliveryRepository.addSenderLocation(paramDto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                addressState.value = Event(it)
            }.addTo(compositeDisposable)
    }

    fun deleteLocation() {
        // Only a bound, saved location can be deleted; in add mode this does nothing.
        val id = locationId ?: return

        deliveryRepository.deleteSenderLocation(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                addressState.value = Event(it)
            }.addTo(compositeDisposable)
    }
}

/** The sender as each address request leaves it: loading, the updated sender, or the error. */
private typealias Resource = RepositoryResource<Sender>

/** The picked place as the address line shows it. */
private fun LocationInfoModel.toDisplayAddress(): CharSequence = formatLocationInfo(this)

private fun DeliveryRepository2.updateSenderLocation(param: SenderLocationUpdateDto, locationId: String) =
    updateSenderLocation2(param, locationId)

private fun DeliveryRepository2.addSenderLocation(param: SenderLocationAddDto) = addSenderLocation2(param)

private fun DeliveryRepository2.deleteSenderLocation(locationId: String) = deleteSenderLocation2(locationId)
