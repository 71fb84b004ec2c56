/*
 * Holds a sender pickup form and submits it to the delivery repository as a new or an updated
 * sender. initialize seeds the location, mode and contact, falling back to stored preferences, and
 * the setters feed edits into private LiveData exposed read-only. save branches on the mode set in
 * initialize, so before initialize save does nothing. Repository calls run on the io scheduler and
 * post their Resource, wrapped in an ActionEvent, on the main thread.
 */
package app.hilt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.data.DeliveryRepository2
import app.delivery.getSender
import app.livedata.ActionEvent
import app.livedata.observeAll
import app.phone.parse.PhoneNumberHelper
import app.preferences.PreferenceStorage
import app.resource2.Resource
import app.rx2.addTo
import io.cyvenor.tada.rider.data.legacy.app.Location
import io.cyvenor.tada.rider.data.legacy.app.param.SenderCreateFromRiderParam
import io.cyvenor.tada.rider.data.legacy.app.param.SenderUpdateParam
import io.cyvenor.tada.rider.data.legacy.app.toNameAddressString
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.delivery.pickupmanagementpage.PickupActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PickupViewModel(
    private val deliveryRepository: DeliveryRepository2,
    private val preference: PreferenceStorage,
    private val phoneNumberUtilProvider: PhoneNumberHelper,
    ) : BaseViewModel() {

    /**
     * Set only through setSelectedLocation; read when building the create and update params and
     * when copying the edited location in save.
     */
    private var _selectedLocation: Location? = null
    val selectedLocation: Location? get() = _selectedLocation

    /**
     * Reads the sender from the repository on each access; initialize uses it to fill a missing
     * nickname and the name and phone.
     */
    val getSender get() = deliveryRepository.getSender()

    /**
     * Evaluated on every read; with no stored region it is the Cambodia code, which also makes the
     * location detail optional in isFormValid.
     */
    private val regionCode get() = preference.getRegion()?.region?.code ?: Region.CAMBODIA.code

    private val _mode2 = MutableLiveData<PickupActivity.From>()
    val mode2: LiveData<PickupActivity.From> get() = _mode2

    private val _senderName = MutableLiveData<String>()
    val senderName: LiveData<String> get() = _senderName
    private val _senderPhone = MutableLiveData<String>()
    val senderPhone: LiveData<String> get() = _senderPhone
    private val _nickname = MutableLiveData<String>()
    val nickname: LiveData<String> get() = _nickname
    private val _nameAddress = MutableLiveData<String>()
    val nameAddress: LiveData<String> get() = _nameAddress
    private val _enabled = MutableLiveData(true)
    val enabled: LiveData<Boolean> get() = _enabled
    private val _locationDetail = MutableLiveData<String>()
    val locationDetail: LiveData<String> get() = _locationDetail

    /**
     * Registers the four text fields with observeAll and yields isFormValid; nickname and enabled
     * are not sources, and isFormValid ignores them.
     */
    val valid: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        observeAll(this, _senderName, _senderPhone, _nameAddress, _locationDetail) {
            isFormValid()
        }
    }

    private val _createResult = MutableLiveData<ActionEvent<Resource<*>>>()
    val createResult: LiveData<ActionEvent<Resource<*>>> get() = _createResult
    private val _updateResult = MutableLiveData<ActionEvent<Resource<*>>>()
    val updateResult: LiveData<ActionEvent<Resource<*>>> get() = _updateResult

    private fun isFormValid(): Boolean {
        // Location detail is required only in Singapore: with name, phone and place filled but an
        // empty detail, Singapore gives false and Cambodia true; any other region code gives
        // false.
        val locationNameValid =
            (regionCode == Region.SINGAPORE.code && !locationDetail.value.isNullOrBlank())
                    || regionCode == Region.CAMBODIA.code
        return (!senderName.value.isNullOrBlank()) && (!senderPhone.value.isNullOrBlank()) && (!nameAddress.value.isNullOrBlank())
                && locationNameValid
    }

    private fun saveLocation(location: Location?) {
        deliveryRepository.setLocation(location)
    }

    private fun updateSender() {
        val name = senderName.value
        val phone = senderPhone.value
        // With no selected location, empty address strings are still sent, but latitude, longitude
        // and place id go as null.
        val address = selectedLocation?.address ?: ""
        val locationName = selectedLocation?.name ?: ""
        val loc_nickname = nickname.value ?: ""
        val loc_detail = locationDetail.value ?: ""

        val param = SenderUpdateParam(
            name = name, phone = phone,
            address = address, addressName = locationName,
            addressNickname = loc_nickname, locationDetail = loc_detail,
            latitude = selectedLocation?.latitude, longitude = selectedLocation?.longitude,
            googlePlaceId = selectedLocation?.googlePlaceId,
            isDefault = enabled.value ?: false
        )
        // locationDetail goes both inside the param and as a separate argument; the result lands
        // in updateResult as a one-shot event.
        deliveryRepository.updateSender2(
            param, locationDetail.value ?: ""
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                _updateResult.value = ActionEvent(resource)
            }
            .addTo(disposables)
    }

    private fun createSender() {
        // The id comes from the stored UUID string and the region from regionCode at call time.
        val param = SenderCreateFromRiderParam(
            id = preference.getUuidString(), region = regionCode,
            name = senderName.value,
            phone = senderPhone.value,
            address = selectedLocation?.address ?: "",
            addressName = selectedLocation?.name ?: "",
            addressNickname = nickname.value ?: "",
            locationDetail = locationDetail.value ?: "",
            latitude = selectedLocation?.latitude,
            longitude = selectedLocation?.longitude,
            googlePlaceId = selectedLocation?.googlePlaceId ?: null
        )

        deliveryRepository.createSenderFromRider2(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource -> _createResult.value = ActionEvent(resource) }
            .addTo(disposables)
    }

    fun initialize(from: PickupActivity.From?, arguments: Location?) {
        // A blank nickname is filled from the sender's id-to-name map by the location's id,
        // writing into the passed Location itself; this must come before setSelectedLocation,
        // which copies the nickname into _nickname.
        arguments?.run {
            if (nickname.isNullOrBlank()) {
                this.nickname = getSender?.locationIdWithName?.get(id)
            }
        }
        setSelectedLocation(arguments)

        this._mode2.value = from
        // A stored sender wins; the preference name and phone are used only when there is no
        // sender or its field is null.
        this._senderName.value = getSender?.name ?: preference.getName()
        this._senderPhone.value = getSender?.phone ?: preference.getPhone()
    }

    fun save() {
        // A null mode, as before initialize, or any value other than Create and Edit leaves save
        // with no effect.
        when (mode2.value) {
            PickupActivity.From.Create -> createSender()
            PickupActivity.From.Edit -> {
                updateSender()

                // we make a copy of the old selection and replace it only the nickname and location detail
                val copy = selectedLocation?.copy(
                    nickname = nickname.value ?: "",
                    locationDetail = locationDetail.value ?: ""
                )
                // The copy is stored at once, without waiting for updateResult, and a null
                // selection stores null.
                saveLocation(
                    copy
                )
            }
            else -> {}
        }
    }

    fun setNickname(input: String) { _nickname.value = input }
    fun setEnabled(isEnabled: Boolean) { _enabled.value = isEnabled }
    fun setLocationDetail(input: String) { _locationDetail.value = input }
    fun setSenderName(input: String) { _senderName.value = input }
    fun setSenderPhone(input: String) { _senderPhone.value = input }

    fun setSelectedLocation(l: Location?) {
        // Picking a location overwrites nickname and detail with its own values or empty strings,
        // discarding earlier edits.
        _nameAddress.value = toNameAddressString(l)
        _nickname.value = l?.nickname ?: ""
        _locationDetail.value = l?.locationDetail ?: ""

        _selectedLocation = l
    }

    // The form's state and actions under the names the sender form (SenderFragment) reads.
    val mode: LiveData<PickupActivity.From> get() = mode2

    fun getSender() = deliveryRepository.getSender()

    /**
     * On the JVM the selectedLocation property already has a getter named getSelectedLocation, so
     * this function needs another binary name; the same holds for getLocationDetail below.
     */
    @JvmName("selectedLocationOf")
    fun getSelectedLocation(): Location? = selectedLocation

    @JvmName("locationDetailOf")
    fun getLocationDetail(): LiveData<String> = locationDetail

    /** Sends the form: creates the sender, or updates it and keeps the edited location. */
    fun saveLocation() = save()
}
