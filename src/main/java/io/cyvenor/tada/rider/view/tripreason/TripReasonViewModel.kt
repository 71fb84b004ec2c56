/*
 * Builds and maintains a trip-purpose form for one of two entry points, History or Order, which is
 * read from the saved state. It also turns user actions into state changes and one-shot events. At
 * start-up it loads the user once, caches the user's corporate settings in corporateModel, and
 * then emits the first TripReasonUiState. Every later flag for tags, reason input and one-time
 * code is derived from that cached model. Because the first state is set asynchronously, any
 * setter call made before it exists does nothing, since every update copies a state that is still
 * null.
 */
package io.cyvenor.tada.rider.view.tripreason

import app.account2.ShouldFetchUseCase
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.evvito.CheckCorpOnetimeCodeUseCase
import app.ride.form.SubmitActionEvent
import form.TripReasonUiState
import app.ride.form.TripTagDropDownEvent
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateModel
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateReasonModel
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import io.cyvenor.tada.rider.data.legacy.easiway.params.CheckCodeAvailableParam
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.resource.ResourceHelper
import resource.Resource
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import util.isNotBlankString
import util.isNotEmptyCollection

/**
 * The flags derived for the Business purpose depend on corporateModel being loaded first, which is
 * why the form is built only after the user fetch in init.
 */
class TripReasonViewModel(
    savedStateHandle: SavedStateHandle,
    private val resourceProvider: ResourceHelper,
    private val getUserUseCase: ShouldFetchUseCase,
    private val checkCorpOneTimeCodeUseCase: CheckCorpOnetimeCodeUseCase
) : BaseViewModel() {

    companion object

    /**
     * This may be null. In that case no form is ever emitted and every state update stays a no-op.
     */
    private val entryPoint: BrariVelActivity.EntryPoint? = savedStateHandle["EXTRA_ENTRY_POINT"]

    /**
     * Stays null if the user fetch fails or returns no UserModel. All Business checks below then
     * fall back to false, except for reason input, which becomes true.
     */
    private var corporateModel: CorporateModel? = null

    // Form related objects
    private val _uiState = MutableStateFlow<TripReasonUiState?>(null)
    /**
     * Collectors never see the initial null. Successive states that are equal are dropped.
     */
    val uiStateFlow = _uiState.filterNotNull().distinctUntilChanged()

    /**
     * This shared flow has no replay, so a tag event emitted while nobody is collecting is lost.
     */
    private val _tagsEvents = MutableSharedFlow<TripTagDropDownEvent>()
    val tagsFlow = _tagsEvents.asSharedFlow()

    /**
     * Like the tag events, submit events are not replayed to late collectors.
     */
    private val _submitEvents = MutableSharedFlow<SubmitActionEvent>()
    val submitFlow = _submitEvents.asSharedFlow()

    init {
        viewModelScope.launchSafely {
            // The result is used only when it is a Resource.Success carrying a UserModel. Any
            // other outcome leaves corporateModel null instead of throwing.
            corporateModel =
                ((getUserUseCase.executeSafely(ShouldFetchUseCase.FetchParam(false)) as? Resource.Success)?.data as? UserModel)?.corporate

            // This runs after corporateModel is assigned, so the derived flags in the first state
            // reflect the corporate rules.
            entryPoint?.let {
                buildAndEmitForm(it)
            }
        }
    }

    private fun isOneTimeCodeRequired(purposeType: PurposeType): Boolean {
        // History entries never ask for a code, whatever the purpose.
        if (entryPoint is BrariVelActivity.EntryPoint.History) return false

        return when (purposeType) {
            PurposeType.Personal -> false
            PurposeType.Business -> corporateModel?.onetimeCodeRequired == true
        }
    }

    /**
     * For Business, reason text is needed either when the rule demands it or when there are no
     * tags to pick from. For example, reasonInputRequired false with an empty or null tag list
     * still gives true.
     */
    private fun isReasonInputNeeded(purposeType: PurposeType): Boolean =
        when (purposeType) {
            PurposeType.Personal -> false
            PurposeType.Business -> corporateModel?.customizationRule?.reasonInputRequired == true || corporateModel?.customizationRule?.tripTags.isNullOrEmpty()
        }

    /**
     * This is read on each access, so it follows whatever corporateModel currently holds.
     */
    private val tripTags: List<String>? get() = corporateModel?.customizationRule?.tripTags

    private fun hasTripTags(purposeType: PurposeType): Boolean =
        when (purposeType) {
            PurposeType.Personal -> false
            PurposeType.Business -> tripTags.isNotEmptyCollection()
        }

    /**
     * Assembles the whole initial state from the entry point. The extension helpers below read
     * History fields directly and Order fields from intentData.
     */
    private fun buildAndEmitForm(entryPoint: BrariVelActivity.EntryPoint) {
        viewModelScope.launch {
            _uiState.emit(
                TripReasonUiState(
                    title = entryPoint.getPurposeTitle(),
                    canChangePurpose = entryPoint.canChangePurpose(),
                    purposeType = entryPoint.getPurposeType(),
                    hasTripTags = entryPoint.hasTripTags(),
                    reasonInputNeeded = entryPoint.isReasonInputNeeded(),
                    businessPurposeEnabled = entryPoint.isBusinessPurposeEnabled(),
                    oneTimeCodeRequired = entryPoint.isOneTimeCodeRequired(),
                    tripTag = entryPoint.getTripTag(),
                    tripReason = entryPoint.getTripReason(),
                    oneTimeCode = entryPoint.getOneTimeCode(),
                    hasOneTimeCode = entryPoint.hasOneTimeCode(),
                    errorMessage = entryPoint.getNullText()
                )
            )
        }
    }

    private fun BrariVelActivity.EntryPoint.getPurposeType(): PurposeType =
        when (this) {
            is BrariVelActivity.EntryPoint.History -> purposeType
            is BrariVelActivity.EntryPoint.Order -> intentData.purposeType
        }

    /**
     * Both branches give null, so the form starts without an error message.
     */
    private fun BrariVelActivity.EntryPoint.getNullText() =
        when (this) {
            is BrariVelActivity.EntryPoint.History -> null
            is BrariVelActivity.EntryPoint.Order -> null
        }

    /**
     * Only Order entries can carry a saved code. History always starts with an empty code.
     */
    private fun BrariVelActivity.EntryPoint.getOneTimeCode() = when (this) {
        is BrariVelActivity.EntryPoint.History -> ""
        is BrariVelActivity.EntryPoint.Order -> intentData.savedCorporateReasonData?.oneTimeCode ?: ""
    }

    /**
     * A saved code that is blank or missing counts as not having a code.
     */
    private fun BrariVelActivity.EntryPoint.hasOneTimeCode() = when (this) {
        is BrariVelActivity.EntryPoint.History -> false
        is BrariVelActivity.EntryPoint.Order -> intentData.savedCorporateReasonData?.oneTimeCode.isNotBlankString()
    }

    private fun BrariVelActivity.EntryPoint.getTripReason() =
        when (this) {
            is BrariVelActivity.EntryPoint.History -> savedCorporateReasonData?.tripReason ?: ""
            is BrariVelActivity.EntryPoint.Order -> intentData.savedCorporateReasonData?.tripReason ?: ""
        }

    /**
     * History always uses the change-purpose title. Order switches to it only when a business
     * purpose is enabled.
     */
    private fun BrariVelActivity.EntryPoint.getPurposeTitle(): String =
        when (this) {
            is BrariVelActivity.EntryPoint.History -> resourceProvider.getStringById(R.string.change_purpose)
            is BrariVelActivity.EntryPoint.Order -> {
                if (intentData.businessPurposeEnabled) {
                    resourceProvider.getStringById(R.string.change_purpose)
                } else {
                    resourceProvider.getStringById(R.string.purpose_of_trip)
                }
            }
        }

    private fun BrariVelActivity.EntryPoint.getTripTag() =
        when (this) {
            is BrariVelActivity.EntryPoint.History -> savedCorporateReasonData?.tripTag
            is BrariVelActivity.EntryPoint.Order -> intentData.savedCorporateReasonData?.tripTag
        }

    private fun BrariVelActivity.EntryPoint.isReasonInputNeeded() =
        when (this) {
            is BrariVelActivity.EntryPoint.History -> isReasonInputNeeded(purposeType)
            is BrariVelActivity.EntryPoint.Order -> isReasonInputNeeded(intentData.purposeType)
        }

    private fun BrariVelActivity.EntryPoint.hasTripTags() =
        when (this) {
            is BrariVelActivity.EntryPoint.History -> hasTripTags(purposeType)
            is BrariVelActivity.EntryPoint.Order -> hasTripTags(intentData.purposeType)
        }

    /**
     * History always allows the business purpose. Order takes the flag from its intent data.
     */
    private fun BrariVelActivity.EntryPoint.isBusinessPurposeEnabled() =
        when (this) {
            is BrariVelActivity.EntryPoint.History -> true
            is BrariVelActivity.EntryPoint.Order -> intentData.businessPurposeEnabled
        }

    private fun BrariVelActivity.EntryPoint.isOneTimeCodeRequired() =
        when (this) {
            is BrariVelActivity.EntryPoint.History -> isOneTimeCodeRequired(purposeType)
            is BrariVelActivity.EntryPoint.Order -> isOneTimeCodeRequired(intentData.purposeType)
        }

    /**
     * Corporate-pay rides lock the purpose in both cases. History additionally requires
     * purposeUpdatable.
     */
    private fun BrariVelActivity.EntryPoint.canChangePurpose(): Boolean {
        return when (this) {
            is BrariVelActivity.EntryPoint.History -> {
                if (isCorporatePay) {
                    false
                } else {
                    purposeUpdatable
                }
            }
            is BrariVelActivity.EntryPoint.Order -> {
                !intentData.isCorporatePay
            }
        }
    }

    /**
     * Only Order entries with a known corporate id are verified. Blank codes, History entries and
     * a missing id return without changing the state.
     */
    fun checkOneTimeCode(code: String) {
        if (code.isBlank()) return
        if (entryPoint is BrariVelActivity.EntryPoint.Order) {
            val corpId = corporateModel?.id ?: return
            viewModelScope.launch {
                // The user is fetched again here. If that fails, an empty user id is sent rather
                // than the check being cancelled.
                val user = ((getUserUseCase.executeSafely(ShouldFetchUseCase.FetchParam(false)) as? Resource.Success)?.data as? UserModel)?.uuid

                val result = checkCorpOneTimeCodeUseCase.executeSafely(
                    CheckCodeAvailableParam(
                        code = code,
                        corporateId = corpId,
                        userId = user ?: "",
                        ridePrice = entryPoint.intentData.ridePrice,
                        currency = entryPoint.intentData.rideCurrency,
                        carType = entryPoint.intentData.carType,
                        fareType = entryPoint.intentData.fareType
                    )
                )

                var errorMsg: String? = null
                // Success requires a Resource.Success whose data is a SimpleResponse with
                // available true. Any other result, including a failed call, counts as unverified.
                val isSuccess = ((result as? Resource.Success)?.data as? SimpleResponse)?.available == true
                if (!isSuccess) {
                    // A blank server message falls back to the generic text
                    errorMsg = (result as? Resource.DataResultError)?.error?.message
                        .takeIf { message -> message.isNotBlankString() }
                        ?: resourceProvider.getStringById(R.string.unable_to_verify_the_otc_code)
                }

                // A successful check writes a null errorMessage, which clears any error left by an
                // earlier failed attempt.
                _uiState.update { it?.copy(hasOneTimeCode = isSuccess, errorMessage = errorMsg) }
            }
        }
    }

    /**
     * Recomputes the purpose-dependent flags from the cached corporate rules. The tag, reason and
     * code already entered are kept as they are.
     */
    fun setPurposeType(purposeType: PurposeType) {
        viewModelScope.launch {
            _uiState.update {
                it?.copy(
                    purposeType = purposeType,
                    hasTripTags = hasTripTags(purposeType),
                    reasonInputNeeded = isReasonInputNeeded(purposeType),
                    oneTimeCodeRequired = isOneTimeCodeRequired(purposeType)
                )
            }
        }
    }

    /**
     * Sends a snapshot of the current form. If no state exists yet, nothing is emitted.
     */
    fun submitReason() {
        viewModelScope.launch {
            _uiState.value?.run {
                // isCorporatePay is true only for Order entries whose intent data says so. History
                // always sends false.
                _submitEvents.emit(
                    SubmitActionEvent(
                        checkedPurposeType = purposeType,
                        corporateReasonModel = CorporateReasonModel(
                            oneTimeCode = oneTimeCode,
                            tripReason = tripReason,
                            tripTag = tripTag
                        ),
                        isCorporatePay = (entryPoint as? BrariVelActivity.EntryPoint.Order)?.intentData?.isCorporatePay == true
                    )
                )
            }
        }
    }

    /**
     * Does nothing when there are no tags. Otherwise the event carries a listener that writes the
     * chosen tag back into the form state.
     */
    fun emitTags() {
        val tags = tripTags?.takeIf { it.isNotEmpty() } ?: return
        viewModelScope.launch {
            _tagsEvents.emit(
                TripTagDropDownEvent(
                    tripTagList = tags,
                    listener = { tripTag -> _uiState.update { it?.copy(tripTag = tripTag) } }
                )
            )
        }
    }

    /**
     * Stores the code only. Verification happens separately through checkOneTimeCode.
     */
    fun setOneTimeCode(code: String) {
        viewModelScope.launch {
            _uiState.update { it?.copy(oneTimeCode = code) }
        }
    }

    /**
     * The input is converted to a String before it is stored in the state.
     */
    fun setReason(reason: CharSequence) {
        viewModelScope.launch {
            _uiState.update { it?.copy(tripReason = reason.toString()) }
        }
    }

    // The purpose screen collects the form state and sends the typed code under these names.
    fun reasonState() = uiStateFlow

    fun getStates() = uiStateFlow

    /**
     * Forwards the query to checkOneTimeCode, so a blank query is ignored there.
     */
    fun updateQuery(query: String) = checkOneTimeCode(query)
}
