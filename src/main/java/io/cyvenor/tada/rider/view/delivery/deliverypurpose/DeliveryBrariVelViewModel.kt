/*
 * Drives the delivery trip-purpose step for a corporate rider. The corporate's customization rules
 * decide which UI state the screen shows. A one-time code is checked against the estimated ride
 * price. updateUiState turns the rules into Purpose, Reason or Complete on a StateFlow, while the
 * result of the code check goes to a separate LiveData. The state starts as Purpose with no code
 * required until updateUiState runs.
 */
package io.cyvenor.tada.rider.view.delivery.deliverypurpose

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.CheckCodeAvailableParam as CodeCheckParam
import di.BaseViewModel
import io.cyvenor.tada.rider.model.RideProductPriceModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import resource.Resource
import ok.CheckCorpOneTimeCodeUseCase
import app.preferences.PreferenceStorage as Preference
import app.data.UserRepository

class DeliveryBrariVelViewModel(
    private val userRepository: UserRepository,
    private val preference: Preference,
    private val checkCorpOneTimeCodeUseCase: CheckCorpOneTimeCodeUseCase
) : BaseViewModel() {

    private val mutableUiState =
        MutableStateFlow<DeliveryBrariVelUiState>(
            DeliveryBrariVelUiState.Purpose(
                isOnetimeCodeRequired = false,
            )
        )
    val uiState = mutableUiState.asStateFlow()

    private val mutableResultLiveData: MutableLiveData<Resource<Any>> = MutableLiveData()
    val resultLiveData: LiveData<Resource<Any>> = mutableResultLiveData

    var isPurposeConfirmed = false
    var reason = ""

    val corporate: CorporateModel?
        get() = userRepository.corporate

    /**
     * corporate is read from the repository on each access, but this and the flags below are
     * computed on first use and then kept. A corporate that changes later does not change them.
     */
    val tripTags by lazy {
        corporate?.customizationRule?.tripTags
    }

    val hasTripTags by lazy {
        !tripTags.isNullOrEmpty()
    }

    val isReasonInputRequired by lazy {
        corporate?.customizationRule?.reasonInputRequired ?: false
    }

    val isOnetimeCodeRequired by lazy {
        corporate?.onetimeCodeRequired ?: false
    }

    fun updateUiState() {
        // Example: with trip tags, reason input required and no code required, the else branch
        // gives Reason with isPurposeConfirmed true. With all three true the state is Complete.
        // Without trip tags it is Purpose, whatever the reason rule says.
        mutableUiState.value = if (!hasTripTags) {
            DeliveryBrariVelUiState.Purpose(
                isOnetimeCodeRequired = isOnetimeCodeRequired,
            )
        } else if (hasTripTags && isReasonInputRequired && isOnetimeCodeRequired) {
            DeliveryBrariVelUiState.Complete()
        } else {
            DeliveryBrariVelUiState.Reason(
                isPurposeConfirmed = isReasonInputRequired,
                isOnetimeCodeRequired = isOnetimeCodeRequired,
            )
        }
    }

    fun submitOneTimeCode(code: String, rideProductPriceModel: RideProductPriceModel?) {
        // Returns without sending a request when the rider has no corporate or no price is known,
        // so resultLiveData is left unchanged.
        val corporateId = corporate?.id ?: return
        rideProductPriceModel ?: return

        viewModelScope.launch {
            val uiState = checkCorpOneTimeCodeUseCase.execute(
                CheckCodeAvailableParam(
                    corporateOnetimeCode = code,
                    corporateId = corporateId,
                    riderUuid = preference.userId,
                    estimatedPrice = rideProductPriceModel.price.value,
                    estimatedPriceCurrency = rideProductPriceModel.price.currency,
                    carTypeCode = rideProductPriceModel.rideProduct.carType.code,
                    fareType = rideProductPriceModel.rideProduct.fareType?.value,
                )
            )
            // The use case's Resource is posted as it comes back, on the main dispatcher that
            // viewModelScope uses.
            mutableResultLiveData.value = uiState
        }
    }
}

/** The corporate of the signed-in rider, null when he rides for none. */
private val UserRepository.corporate: CorporateModel?
    get() = getCorporate()

/** The signed-in rider's id. */
private val Preference.userId: String
    get() = getUserId()

/** The code check's parameter under the names this view model gives its fields. */
private fun CheckCodeAvailableParam(
    corporateOnetimeCode: String,
    corporateId: Long,
    riderUuid: String,
    estimatedPrice: Double,
    estimatedPriceCurrency: String,
    carTypeCode: Int,
    fareType: Int?,
) = CodeCheckParam(corporateOnetimeCode, corporateId, riderUuid, estimatedPrice, estimatedPriceCurrency, carTypeCode, fareType)
