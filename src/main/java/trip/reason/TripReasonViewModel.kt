/*
 * Decides which trip reason inputs to show from the user's corporate settings, and checks a
 * corporate one-time code against the selected ride price. Each flag is derived from the corporate
 * model lazily on first access and then kept, so later changes in the repository are not seen.
 * updateUiState turns those flags into a TagVisibility and publishes it through uiState.
 * checkCodeAvailable runs the check in a coroutine and posts the mapped result to checkCodeResult.
 */
package trip.reason

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.evvito.CheckCorpOnetimeCodeUseCase
import app.data.UserRepository
import app.preferences.PreferenceStorage
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.CheckCodeAvailableParam
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TripReasonViewModel(
    private val userRepository: UserRepository,
    private val preference: PreferenceStorage,
    private val checkCorpOneTimeCodeUseCase: CheckCorpOnetimeCodeUseCase
) : BaseViewModel() {

    /**
     * Until updateUiState runs, the reason is shown and the code and tag are hidden.
     */
    private val mutableUiState: MutableStateFlow<TagVisibility> = MutableStateFlow(
        TagVisibility.NonTagDefault(isOneTimeCodeVisible = false)
    )
    val uiState: StateFlow<TagVisibility> = mutableUiState.asStateFlow()

    /**
     * Each of these reads the repository once. A missing corporate model or rule gives false, or
     * null for tripTags, and an empty tag list counts as no tags.
     */
    val hasTripTags: Boolean by lazy {
        !tripTags.isNullOrEmpty()
    }
    val isOneTimeCodeRequired: Boolean by lazy {
        getCorporateModel()?.onetimeCodeRequired == true
    }
    val isReasonInputRequired: Boolean by lazy {
        getCorporateModel()?.customizationRule?.reasonInputRequired == true
    }
    val tripTags: List<String>? by lazy {
        getCorporateModel()?.customizationRule?.tripTags
    }

    private val _checkCodeResult = MutableLiveData<Resource<Any>>()
    val checkCodeResult: LiveData<Resource<Any>>
        get() = _checkCodeResult

    var reason: String = ""
    var isSubmitting = false

    fun updateUiState(){
        // With no tags, the reason is shown and the code only if required. With tags, reason
        // required and code required, NoShowTagOnly hides the tag. Otherwise the tag is shown and
        // the other two follow their rules. For example, tags present, reason not required and
        // code required gives the reason hidden and the code shown.
        mutableUiState.value = if (!hasTripTags) {
            TagVisibility.NonTagDefault(
                isOneTimeCodeVisible = isOneTimeCodeRequired
            )
        } else{
            if (hasTripTags && isReasonInputRequired && isOneTimeCodeRequired) {
                TagVisibility.NoShowTagOnly()
            } else {
                TagVisibility.TagDefault(
                    isTripReasonVisible = isReasonInputRequired,
                    isOneTimeCodeVisible = isOneTimeCodeRequired
                )
            }
        }
    }

    fun getCorporateModel(): CorporateModel? {
        return userRepository.getCorporate()
    }

    fun checkCodeAvailable(code: String, selectedProductPriceModel: RideProductPriceModel?) {
        // With no corporate model or no selected product, the method returns without sending a
        // request or posting a result.
        val corporateId = getCorporateModel()?.id ?: return
        val p = selectedProductPriceModel ?: return

        viewModelScope.launch {
            val result = checkCorpOneTimeCodeUseCase.executeSafely(
                CheckCodeAvailableParam(
                    code = code,
                    corporateId = corporateId,
                    deviceId = preference.uuid2,
                    priceAmount = p.price.value,
                    priceCurrency = p.price.currency,
                    carType = p.rideProduct.carType.toApiValue(),
                    fareType = p.rideProduct.fareType?.value
                )
            )

            // viewModelScope runs on the main thread, so the LiveData value is set directly rather
            // than posted.
            _checkCodeResult.value = result.toCheckResult()
        }
    }
}

/** The use case's safe result in the form the purpose screens read: data on success, the error response on failure. */
private fun <T> resource.Resource<T>.toCheckResult(): Resource<T> = when (this) {
    is resource.Resource.Success -> Resource.SuccessState(data)
    is resource.Resource.DataResultError -> Resource.ErrorState(error)
    resource.Resource.Loading -> Resource.LoadingState
}
