/*
 * Holds the sender form for a pickup: name, phone, the chosen location's name-address line,
 * nickname and location detail sit in LiveData fields that the screen reads through getters and
 * writes through setters. bindLocation is expected first, since it sets the location, the mode and
 * the starting name and phone. canSubmit is recomputed from name, phone, name-address and location
 * detail. submit either creates a sender or, in Edit mode, updates it and saves the edited
 * location. Each request runs on the io scheduler, and its Resource is posted on the main thread
 * as a new Event to createResult or updateResult.
 */
package io.cyvenor.tada.rider.view.delivery.pickupmanagementpage.sender

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import base.BaseViewModel

import region.Region

import phone.PhoneNumberUtilProvider

import io.cyvenor.tada.rider.model.Location
import io.cyvenor.tada.rider.data.legacy.app.toNameAddressString as nameAddressOf
import io.cyvenor.tada.rider.model.param.SenderCreateFromRiderParam as SenderCreateBody
import io.cyvenor.tada.rider.model.param.SenderUpdateParam as SenderUpdateBody
import io.cyvenor.tada.rider.view.delivery.pickupmanagementpage.PickupActivity.From as PickupMode

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import livedata.combine as followAll
import app.livedata.ActionEvent as Event
import app.resource2.Resource

import app.preferences.PreferenceStorage as Preference

import app.data.DeliveryRepository2
import app.delivery.getSender
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel

class SenderViewModel(
        private val deliveryRepository: DeliveryRepository2,
        private val preference: Preference,
        private val phoneNumberUtilProvider: PhoneNumberUtilProvider) : BaseViewModel() {


    // input data
    private val pickupMode = MutableLiveData<PickupMode>()

    private val senderName = MutableLiveData<String>()
    private val senderPhone = MutableLiveData<String>()

    /**
     * A plain field rather than LiveData, so nothing is notified when it changes. It is set only
     * by updateLocation. Its name, address, coordinates and place id fill both request bodies.
     */
    private var location: Location? = null
    /**
     * Sent as the address nickname in both requests. It is not a source of canSubmit, because
     * isInputValid never reads it.
     */
    private val nickname = MutableLiveData<String>()
    private val nameAddress = MutableLiveData<String>()
    /**
     * Starts true. Besides gating the button, its value is sent as the update body's isDefault
     * flag.
     */
    private val submitEnabled = MutableLiveData(true)
    private val locationDetail = MutableLiveData<String>()

    /**
     * Pickup mode, nickname and region are not sources, so changing them alone does not re-run
     * isInputValid.
     */
    private val canSubmit = MediatorLiveData<Boolean>().apply {
        Combiner.combine(this, senderName, senderPhone, nameAddress, locationDetail) {
            isInputValid()
        }
    }

    /**
     * Every emission of a create request is wrapped in a new Event and posted here. updateResult
     * does the same for updates.
     */
    private val createResult = MutableLiveData<Event<Resource<*>>>()
    private val updateResult = MutableLiveData<Event<Resource<*>>>()

    // Falls back to Cambodia when no region is stored
    private val regionCode
        get() = preference.getRegionModel()?.region?.code ?: Region.CAMBODIA.code

    /**
     * The stored sender can be null. bindLocation then falls back to the rider's own name and
     * phone from preferences.
     */
    fun getSender() = deliveryRepository.getSender()

    fun getCreateResult(): LiveData<Event<Resource<*>>> = createResult

    fun getSubmitEnabled(): LiveData<Boolean> = submitEnabled

    fun getPickupMode(): LiveData<PickupMode> = pickupMode

    fun getLocationDetail(): LiveData<String> = locationDetail

    fun getSenderName(): LiveData<String> = senderName

    fun getSenderPhone(): LiveData<String> = senderPhone

    fun getLocation() = location

    fun getUpdateResult(): LiveData<Event<Resource<*>>> = updateResult

    /**
     * Shows a location and its mode on the form. A null location still goes through
     * updateLocation, so the form's location fields are cleared.
     */
    fun bindLocation(mode: PickupMode, location: Location?) {
        (location?.apply {
            // Example: a location with id "L1" and a blank nickname, where the sender's map holds
            // L1 to "Home", gets the nickname "Home" before the form shows it. This sets the
            // nickname on the passed Location object itself.
            if (location.nickname.isNullOrBlank()) {
                nickname = this@SenderViewModel.getSender()?.locationIdWithName?.get(location.id)
            }
        }).let(this::updateLocation)

        // Mode, name and phone are set after the location fields. Each setting of name or phone
        // makes canSubmit recompute.
        pickupMode.value = mode
        senderName.value = this.getSender()?.name ?: preference.riderName
        senderPhone.value = this.getSender()?.phone ?: preference.riderPhone
    }

    fun getNameAddress(): LiveData<String> = nameAddress

    fun getCanSubmit(): LiveData<Boolean> = canSubmit

    fun submit() {
        // Reads the mode at the moment of the call, so a later bindLocation with another mode
        // changes which request is sent.
        when (pickupMode.value) {
            PickupMode.Create -> {
                createSender()
            }
            PickupMode.Edit -> {
                updateSender()
                // Starts right after the update request is subscribed and does not wait for its
                // result. It stores a copy carrying the form's current nickname and detail, or
                // null when no location is set.
                saveLocation(this.location?.copy(nickname = nickname.value ?: "", locationDetail = locationDetail.value ?: ""))
            }
            null -> Unit
        }
    }

    fun setNickname(input: String) {
        nickname.value = input
    }


    fun getNickname(): LiveData<String> = nickname

    fun setSubmitEnabled(enabled: Boolean) {
        submitEnabled.value = enabled
    }

    fun setLocationDetail(input: String) {
        locationDetail.value = input
    }

    fun setSenderName(input: String) {
        senderName.value = input
    }

    fun setSenderPhone(input: String) {
        senderPhone.value = input
    }

    /**
     * Resets every location field from the given value. A null location leaves an empty nickname
     * and detail, plus whatever nameAddressOf gives for null.
     */
    fun updateLocation(location: Location?) {
        nameAddress.value = location.toNameAddressString()
        nickname.value = location?.nickname ?: ""
        locationDetail.value = location?.locationDetail ?: ""
        this.location = location
    }

    /**
     * Name, phone and name-address must be non-blank in every region. Example: Singapore with
     * detail "" gives false. Cambodia with the same input gives true. Any other region code always
     * gives false.
     */
    private fun isInputValid(): Boolean {
        val isSingaporeAndValid = regionCode == Region.SINGAPORE.code && !locationDetail.value.isNullOrBlank()
        return !senderName.value.isNullOrBlank()
                && !senderPhone.value.isNullOrBlank()
                && !nameAddress.value.isNullOrBlank()
                && (isSingaporeAndValid || regionCode == Region.CAMBODIA.code)
    }

    private fun saveLocation(location: Location?) {
        deliveryRepository.saveLocation(location)
    }

    /**
     * The nickname goes out as addressNickname, and submitEnabled goes out as isDefault, through
     * the renaming helper below.
     */
    private fun updateSender() {
        SenderUpdateParam(
                name = senderName.value,
                phone = senderPhone.value,
                locationName = location?.name ?: "",
                address = location?.address ?: "",
                locationId = nickname.value ?: "",
                locationDetail = locationDetail.value ?: "",
                latitude = location?.latitude,
                longitude = location?.longitude,
                googlePlaceId = location?.googlePlaceId,
                _isLocationDetailVisible = submitEnabled.value ?: false
        ).let {
            // Location detail is passed twice: once inside the body and once as a separate
            // argument to updateSender2.
            deliveryRepository.updateSender(it, locationDetail.value ?: "")
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Runs on the main thread for each value the request emits. The disposable
                    // joins compositeDisposable so the base view model can dispose of it.
                    updateResult.value = Event(it)
                }.addTo(compositeDisposable)
    }

    private fun createSender() {
        // The rider's uuid becomes the body's id, and the current regionCode is sent as its
        // region.
        SenderCreateFromRiderParam(preference.riderId,
                regionCode,
                senderName.value,
                senderPhone.value,
                address = location?.address ?: "",
                name = location?.name ?: "",
                locationId = nickname.value ?: "",
                locationDetail = locationDetail.value ?: "",
                latitude = location?.latitude,
                longitude = location?.longitude,
                googlePlaceId = location?.googlePlaceId
        ).let {
            deliveryRepository.createSender(it)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    createResult.value = Event(it)
                }.addTo(compositeDisposable)
    }
}

/** Makes a mediator follow its sources, recomputing its value whenever one of them changes. */
private object Combiner {
    /**
     * Spreads the sources into the livedata combine helper, which runs combiner to set the
     * mediator's value.
     */
    fun <T> combine(mediator: MediatorLiveData<T>, vararg sources: LiveData<*>, combiner: () -> T) =
        followAll(mediator, *sources, combiner = combiner)
}

/** The location's name and address as the address line shows them. */
private fun Location?.toNameAddressString(): String = nameAddressOf(this)

/** The rider's stored region. */
private fun Preference.getRegionModel(): RegionModel? = getRegion()

/** The rider's own name, phone and id, which a new sender starts from. */
private val Preference.riderName: String
    get() = getName()

private val Preference.riderPhone: String
    get() = getPhone()

/**
 * The stored uuid string, which createSender sends as the new sender's id.
 */
private val Preference.riderId: String
    get() = getUuidString()

/** The chosen location is kept for the next delivery order. */
private fun DeliveryRepository2.saveLocation(location: Location?) = setLocation(location)

/**
 * Forwards the body and the separate location detail to updateSender2 unchanged.
 */
private fun DeliveryRepository2.updateSender(param: SenderUpdateBody, locationDetail: String) =
    updateSender2(param, locationDetail)

/**
 * Forwards the create body to createSenderFromRider2 and returns its stream for createSender to
 * schedule.
 */
private fun DeliveryRepository2.createSender(param: SenderCreateBody) = createSenderFromRider2(param)

/**
 * The sender update under the names this view model gives its fields: the location's name, its
 * nickname, and whether it becomes the default location.
 */
private fun SenderUpdateParam(
    name: String?,
    phone: String?,
    locationName: String,
    address: String,
    locationId: String,
    locationDetail: String,
    latitude: Double?,
    longitude: Double?,
    googlePlaceId: String?,
    _isLocationDetailVisible: Boolean,
) = SenderUpdateBody(
    name = name,
    phone = phone,
    addressName = locationName,
    address = address,
    addressNickname = locationId,
    locationDetail = locationDetail,
    latitude = latitude,
    longitude = longitude,
    googlePlaceId = googlePlaceId,
    isDefault = _isLocationDetailVisible,
)

/** A sender made from the rider, under the names this view model gives its fields. */
private fun SenderCreateFromRiderParam(
    riderId: String,
    region: String,
    senderName: String?,
    senderPhone: String?,
    address: String,
    name: String,
    locationId: String,
    locationDetail: String,
    latitude: Double?,
    longitude: Double?,
    googlePlaceId: String?,
) = SenderCreateBody(
    id = riderId,
    region = region,
    name = senderName,
    phone = senderPhone,
    address = address,
    addressName = name,
    addressNickname = locationId,
    locationDetail = locationDetail,
    latitude = latitude,
    longitude = longitude,
    googlePlaceId = googlePlaceId,
)
