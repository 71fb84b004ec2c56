/*
 * Backs the form that edits one recipient of a delivery order. `bindRecipient` loads the recipient
 * and its position into four LiveData fields, and the setters change them as the user types.
 * `validityState` recomputes whenever any of the four fields changes. `submit` writes a trimmed
 * copy of the recipient, with its phone number formatted for the rider's region, back to the
 * repository. The region comes from preferences and defaults to Cambodia.
 */
package io.cyvenor.tada.rider.view.delivery.locationinfoformpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import core.BaseViewModel
import io.cyvenor.tada.rider.model.Location
import io.cyvenor.tada.rider.model.RecipientItemModel
import io.cyvenor.tada.rider.model.toNameAddressString
import livedata.combine
import phone.PhoneNumberUtilProvider
import app.preferences.PreferenceStorage as Preference
import region.Region
import app.data.DeliveryRepository2

class RecipientLocationInfoFormViewModel(
    private val deliveryRepository: DeliveryRepository2,
    private val preference: Preference,
    private val phoneNumberUtilProvider: PhoneNumberUtilProvider
) : BaseViewModel() {

    /**
     * Set by `bindRecipient`; `submit` does nothing until it is set.
     */
    private var recipient: RecipientItemModel? = null
    /**
     * `submit` writes this as it stands. `setNameAddress` only changes the shown text, so a new
     * place must also be assigned here.
     */
    var addressLocation: Location? = null

    /**
     * Read once when the view model is built; later changes to the region preference are not seen.
     */
    private val regionCode = preference.getRegionModel()?.region?.code ?: Region.CAMBODIA.code

    /**
     * This index is offset by 2 from the repository's recipient index. For example, a real index
     * of 3 is saved at position 1, and the default of 2 maps to position 0.
     */
    var currentIndex: Int = 2
        private set

    private val nameState = MutableLiveData<String>()
    private val phoneNumberState = MutableLiveData<String>()
    private val nameAddressState = MutableLiveData<CharSequence>()
    private val addressDetailState = MutableLiveData<String>()

    val nameAddressLiveData: LiveData<CharSequence>
        get() = nameAddressState
    val addressDetailLiveData: LiveData<String>
        get() = addressDetailState
    val nameLiveData: LiveData<String>
        get() = nameState
    val phoneNumberLiveData: LiveData<String>
        get() = phoneNumberState

    /**
     * Starts from no value and takes the result of `checkValidity` each time one of the four
     * fields emits.
     */
    val validityState: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        combine(
            this,
            nameState, nameAddressState, phoneNumberState, addressDetailState
        ) {
            checkValidity()
        }
    }

    private fun saveRecipient(recipientIndex: Int, recipient: RecipientItemModel) {
        deliveryRepository.updateRecipient(recipientIndex, recipient)
    }

    fun setNameAddress(nameAddress: CharSequence) {
        nameAddressState.value = nameAddress
    }

    fun setAddressDetail(addressDetail: String) {
        addressDetailState.value = addressDetail
    }

    fun setName(name: String) {
        nameState.value = name
    }

    fun setPhoneNumber(phoneNumber: String) {
        phoneNumberState.value = phoneNumber
    }

    fun bindRecipient(recipientItemModel: RecipientItemModel, realIndex: Int) {
        recipient = recipientItemModel
        currentIndex = realIndex

        addressLocation = recipientItemModel.addressLocation
        nameState.value = recipientItemModel.name
        phoneNumberState.value = recipientItemModel.phoneNumber
        nameAddressState.value = recipientItemModel.addressLocation.toNameAddressString()
        addressDetailState.value = recipientItemModel.addressDetailLocation
    }

    private fun checkValidity(): Boolean {
        val isSingapore = regionCode == Region.SINGAPORE.code
        // In Singapore the address detail must be non-blank, while Cambodia needs none. Any other
        // region code makes this false, so the form can never be valid there.
        val isRegionValid = (isSingapore && !addressDetailState.value.isNullOrBlank())
            || (regionCode == Region.CAMBODIA.code)

        // All four checks must hold. For example, in Cambodia a blank name fails even with a valid
        // number.
        return !nameState.value.isNullOrBlank()
            && !nameAddressState.value.isNullOrBlank()
            && phoneNumberUtilProvider.isValidNumber(phoneNumberState.value ?: "", regionCode)
            && isRegionValid
    }

    fun submit() {
        val recipient = recipient ?: return

        // Both phone forms come from the same raw input and the same region code, and name and
        // detail are trimmed before saving.
        saveRecipient(
            currentIndex - 2,
            recipient.copy(
                name = (nameState.value ?: "").trim(),
                addressLocation = addressLocation,
                addressDetailLocation = (addressDetailState.value ?: "").trim(),
                phoneNumber = phoneNumberUtilProvider.formatPhoneNumber(phoneNumberState.value ?: "", regionCode),
                e164PhoneNumber = phoneNumberUtilProvider.formatE164(phoneNumberState.value ?: "", regionCode)
            )
        )
    }
}

/** The rider's chosen region. */
private fun Preference.getRegionModel() = getRegion()

/** Puts [recipient] at [index] of the order's recipients. */
private fun DeliveryRepository2.updateRecipient(index: Int, recipient: RecipientItemModel) = setRecipient(index, recipient)

/** The recipient with its fields replaced; the E.164 form is kept as the number without region. */
private fun RecipientItemModel.copy(
    name: String,
    addressLocation: Location?,
    addressDetailLocation: String,
    phoneNumber: String,
    e164PhoneNumber: String,
) = copy(
    name = name,
    addressLocation = addressLocation,
    addressDetailLocation = addressDetailLocation,
    phoneNumber = phoneNumber,
    phoneWithoutRegion = e164PhoneNumber,
)
