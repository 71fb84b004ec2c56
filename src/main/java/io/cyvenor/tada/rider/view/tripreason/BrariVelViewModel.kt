/*
 * Builds and holds the state of a trip-purpose form, seeded from an entry point read from saved
 * state and from the current user's corporate settings. On start it loads the corporate model
 * first and then publishes one full state, so every flag is computed from those settings. Setters
 * copy the current state with changed fields, and choosing a purpose type recomputes tag
 * visibility, the reason requirement and one-time-code visibility. Tag picking and submission go
 * out as one-off items on shared flows, while code validation writes its verdict back into the
 * state. Until the first state is published, every setter leaves the state null and nothing
 * reaches collectors.
 */
package io.cyvenor.tada.rider.view.tripreason

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import usecase.GetUserUseCase

import io.cyvenor.tada.rider.data.legacy.easiway.CorporateModel
import com.prisania.easiway.ewsharedlibrary.Models.CorporateReasonModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.CheckCodeAvailableParam
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType

import app.base2.BaseViewModel

import hm.ResourceProvider

import io.cyvenor.tada.R
import io.cyvenor.tada.rider.view.tripreason.BrariVelActivity.EntryPoint

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import resource.Resource

import ok.CheckCorpOneTimeCodeUseCase

import ur.SubmitEvent
import ur.BrariVelState
import ur.TripTagRequest

import extensions.hasItems
import extensions.hasText

class BrariVelViewModel(
    savedStateHandle: SavedStateHandle,
    private val resourceProvider: ResourceProvider,
    private val getUserUseCase: GetUserUseCase,
    private val checkCorpOneTimeCodeUseCase: CheckCorpOneTimeCodeUseCase
) : BaseViewModel() {

    companion object {}

    /**
     * With no entry point in saved state, init publishes nothing, so state never emits and every
     * copy-based setter stays a no-op.
     */
    private val entryPoint = savedStateHandle.get<EntryPoint>("EXTRA_ENTRY_POINT")

    /**
     * The initial null lets filterNotNull below hide the form until publishUiState has built a
     * real state.
     */
    private val mutableState = MutableStateFlow<BrariVelState?>(null)
    val state = mutableState.asStateFlow().filterNotNull()

    /**
     * With no replay or buffer, a request emitted while nobody collects is dropped, and with
     * collectors emit suspends until each has received it.
     */
    private val mutableTagRequests = MutableSharedFlow<TripTagRequest>()
    val tagRequests = mutableTagRequests.asSharedFlow()

    private val mutableSubmitEvents = MutableSharedFlow<SubmitEvent>()
    val submitEvents = mutableSubmitEvents.asSharedFlow()

    /**
     * Set once in init and left null if the user call does not succeed; then Business purposes
     * show no tags and no code field but require a reason.
     */
    private var corporateModel: CorporateModel? = null

    /**
     * Lets viewModelScope.safeLaunch { } be written as an extension call by passing the receiver
     * scope and block to the two-argument safeLaunch, under a distinct JVM name.
     */
    @JvmName("safeLaunchIn")
    private fun kotlinx.coroutines.CoroutineScope.safeLaunch(block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) =
        safeLaunch(this, block)

    init {
        viewModelScope.safeLaunch {
            // Awaited before publishUiState so that the tag, reason and code flags in the first
            // state see the corporate settings.
            corporateModel = (getUserUseCase.execute(GetUserUseCase.GetUserParam(false)) as? Resource.Success)?.data?.corporate

            entryPoint?.apply {
                publishUiState(this)
            }
        }
    }

    /**
     * Only the three flags change, so text, tag or code entered under Business stays in the state
     * after switching to Personal and is still sent by submit.
     */
    fun setPurposeType(purposeType: PurposeType) {
        viewModelScope.launch {
            mutableState.update {
                it?.copy(
                    purposeType = purposeType,
                    isTagVisible = hasTripTags(purposeType),
                    isReasonInputRequired = isReasonRequiredFor(purposeType),
                    isOneTimeCodeEditingVisible = requiresOneTimeCode(purposeType)
                )
            }
        }
    }

    /**
     * Converting to String stores an immutable copy rather than the caller's possibly mutable
     * text.
     */
    fun setTripReason(reason: CharSequence) {
        viewModelScope.launch {
            mutableState.update {
                it?.copy(tripReason = reason.toString())
            }
        }
    }

    fun setOneTimeCode(code: String) {
        viewModelScope.launch {
            mutableState.update {
                it?.copy(oneTimeCode = code)
            }
        }
    }

    /**
     * Emits nothing when the corporate rule has no tags, so no picker request is sent.
     */
    fun loadTripTags() {
        val tags = getTripTags()

        if (tags.isNullOrEmpty()) {
            return
        }

        viewModelScope.launch {
            mutableTagRequests.emit(TripTagRequest(
                tags = tags,
                onSelectTagListener = { tag ->
                    mutableState.update {
                        it?.copy(tripTag = tag)
                    }
                }
            ))
        }
    }

    /**
     * Returns silently, leaving the state untouched, for a blank code, a History entry point or a
     * corporate model without an id.
     */
    fun validateOneTimeCode(code: String) {
        if (code.isBlank()) {
            return
        }

        val entryPoint = entryPoint as? EntryPoint.Order ?: return
        val corpId = corporateModel?.id ?: return

        viewModelScope.launch {
            // The user is fetched again here only for its uuid, which falls back to an empty
            // string when the call does not succeed.
            val user = (getUserUseCase.execute(GetUserUseCase.GetUserParam(false)) as? Resource.Success)?.data
            val param = CheckCodeAvailableParam(
                code = code,
                corporateId = corpId,
                userId = user?.uuid ?: "",
                ridePrice = entryPoint.intentData.ridePrice,
                currency = entryPoint.intentData.rideCurrency,
                carType = entryPoint.intentData.carType,
                fareType = entryPoint.intentData.fareType
            )
            val result = checkCorpOneTimeCodeUseCase.execute(param)

            // Only a Success whose data reports available exactly true counts, so null data or a
            // failure both give false.
            val isValidCode = (result as? Resource.Success)?.data?.available == true
            // A valid code stores no message. Otherwise only a DataResultError with non-blank text
            // supplies the message, and the generic invalid-code string is stored in its place.
            val errorMessage = (result as? Resource.DataResultError)?.error?.message

            mutableState.update {
                it?.copy(
                    isOneTimeCodeVerified = isValidCode,
                    oneTimeCodeErrorMessage = if (isValidCode) null else errorMessage.takeIf { message -> message.hasText() }
                        ?: resourceProvider.getString(R.string.corp_onetime_invalid_code)
                )
            }
        }
    }

    fun submit() {
        viewModelScope.launch {
            // Nothing is emitted when no state has been published yet.
            val uiState = mutableState.value ?: return@launch
            val result = CorporateReasonModel(
                oneTimeCode = uiState.oneTimeCode,
                tripTag = uiState.tripTag,
                tripReason = uiState.tripReason
            )
            // Only an Order entry point can mark the submission as a fix; History always sends
            // false.
            val isFix = (entryPoint as? EntryPoint.Order)?.intentData?.isCorporatePay == true

            mutableSubmitEvents.emit(SubmitEvent(
                purposeType = uiState.purposeType,
                corporateReason = result,
                isFix = isFix
            ))
        }
    }

    /**
     * History never shows the code field, Personal never does, and Business shows it only when the
     * loaded corporate model flags it as required.
     */
    private fun requiresOneTimeCode(purposeType: PurposeType): Boolean {
        return when (entryPoint) {
            is EntryPoint.History -> false
            else -> when (purposeType) {
                PurposeType.Personal -> false
                PurposeType.Business -> corporateModel?.onetimeCodeRequired == true
            }
        }
    }

    /**
     * For Business, a missing rule means a reason is required; with a rule, it is required unless
     * input is optional and tags exist. Example: reasonInputRequired false and tags ["A"] gives
     * false, but with empty tags gives true.
     */
    private fun isReasonRequiredFor(purposeType: PurposeType): Boolean {
        return when (purposeType) {
            PurposeType.Personal -> false
            PurposeType.Business -> {
                val customizationRule = corporateModel?.customizationRule

                if (customizationRule == null) {
                    true
                } else !(!customizationRule.reasonInputRequired && customizationRule.tripTags.isNotEmpty())
            }
        }
    }

    /**
     * Personal never shows tags, while Business depends on the corporate rule's tag list as judged
     * by hasItems.
     */
    private fun hasTripTags(purposeType: PurposeType): Boolean {
        return when (purposeType) {
            PurposeType.Personal -> false
            PurposeType.Business -> corporateModel?.customizationRule?.tripTags.hasItems()
        }
    }

    private fun getTripTags(): List<String>? {
        return corporateModel?.customizationRule?.tripTags
    }

    /**
     * Called only from init, after corporateModel is loaded; emitting into the state flow replaces
     * the null value in one step.
     */
    private fun publishUiState(entryPoint: EntryPoint) {
        viewModelScope.launch {
            mutableState.emit(
                BrariVelState(
                    isEditable = canEditPurpose(entryPoint),
                    isBusinessPurposeEnabled = isBusinessPurposeEnabled(entryPoint),
                    purposeDescription = getPurposeDescription(entryPoint),
                    purposeType = getPurposeType(entryPoint),
                    isTagVisible = isReasonOrTagRequired(entryPoint),
                    tripTag = getTripTag(entryPoint),
                    isReasonInputRequired = isReasonRequired(entryPoint),
                    tripReason = getTripReason(entryPoint),
                    isOneTimeCodeEditingVisible = isOneTimeCodeRequired(entryPoint),
                    oneTimeCode = getOneTimeCode(entryPoint),
                    isOneTimeCodeVerified = hasOneTimeCode(entryPoint),
                    oneTimeCodeErrorMessage = getPlaceholderText(entryPoint)
                )
            )
        }
    }

    /**
     * History always gets the business-purpose description, while Order falls back to the car-type
     * message when business purpose is disabled.
     */
    private fun getPurposeDescription(entryPoint: EntryPoint): String {
        return when (entryPoint) {
            is EntryPoint.History -> resourceProvider.getString(R.string.label_business_purpose_desc)
            is EntryPoint.Order -> resourceProvider.getString(if (entryPoint.intentData.businessPurposeEnabled) {
                R.string.label_business_purpose_desc
            } else {
                R.string.label_unavailable_payment_by_car_type
            })
        }
    }

    /**
     * History always allows the Business option, and Order takes the flag from its intent data.
     */
    private fun isBusinessPurposeEnabled(entryPoint: EntryPoint): Boolean {
        return when (entryPoint) {
            is EntryPoint.History -> true
            is EntryPoint.Order -> entryPoint.intentData.businessPurposeEnabled
        }
    }

    private fun getPurposeType(entryPoint: EntryPoint): PurposeType {
        return when (entryPoint) {
            is EntryPoint.History -> entryPoint.purposeType
            is EntryPoint.Order -> entryPoint.intentData.purposeType
        }
    }

    /**
     * History and Order both base tag visibility on whether tags exist, as setPurposeType does.
     */
    private fun isReasonOrTagRequired(entryPoint: EntryPoint): Boolean {
        return when (entryPoint) {
            is EntryPoint.History -> hasTripTags(entryPoint.purposeType)
            is EntryPoint.Order -> hasTripTags(entryPoint.intentData.purposeType)
        }
    }

    /**
     * Both entry points start with no error message.
     */
    private fun getPlaceholderText(entryPoint: EntryPoint): String? {
        return when (entryPoint) {
            is EntryPoint.Order -> null
            is EntryPoint.History -> null
        }
    }

    /**
     * Order prefills any saved code, and History always starts with an empty one.
     */
    private fun getOneTimeCode(entryPoint: EntryPoint): String {
        return when (entryPoint) {
            is EntryPoint.Order -> entryPoint.intentData.savedCorporateReasonData?.oneTimeCode.orEmpty()
            is EntryPoint.History -> ""
        }
    }

    /**
     * A saved code with text is marked verified up front, so it counts without a new
     * validateOneTimeCode call.
     */
    private fun hasOneTimeCode(entryPoint: EntryPoint): Boolean {
        return when (entryPoint) {
            is EntryPoint.Order -> entryPoint.intentData.savedCorporateReasonData?.oneTimeCode.hasText()
            is EntryPoint.History -> false
        }
    }

    private fun isOneTimeCodeRequired(entryPoint: EntryPoint): Boolean {
        return when (entryPoint) {
            is EntryPoint.Order -> requiresOneTimeCode(entryPoint.intentData.purposeType)
            is EntryPoint.History -> requiresOneTimeCode(entryPoint.purposeType)
        }
    }

    /**
     * Editing is blocked whenever the trip is paid by the corporation, and History also needs
     * purposeUpdatable.
     */
    private fun canEditPurpose(entryPoint: EntryPoint): Boolean {
        return when (entryPoint) {
            is EntryPoint.History -> !entryPoint.isCorporatePay && entryPoint.purposeUpdatable
            is EntryPoint.Order -> !entryPoint.intentData.isCorporatePay
        }
    }

    /**
     * Both entry points restore the tag from their saved reason data, leaving it null when none
     * was saved.
     */
    private fun getTripTag(entryPoint: EntryPoint): String? {
        return when (entryPoint) {
            is EntryPoint.Order -> entryPoint.intentData.savedCorporateReasonData?.tripTag
            is EntryPoint.History -> entryPoint.savedCorporateReasonData?.tripTag
        }
    }

    /**
     * Missing saved data yields an empty reason rather than null.
     */
    private fun getTripReason(entryPoint: EntryPoint): String {
        return when (entryPoint) {
            is EntryPoint.Order -> entryPoint.intentData.savedCorporateReasonData?.tripReason.orEmpty()
            is EntryPoint.History -> entryPoint.savedCorporateReasonData?.tripReason.orEmpty()
        }
    }

    /**
     * Uses the same rule as setPurposeType, so the first state and later purpose changes agree.
     */
    private fun isReasonRequired(entryPoint: EntryPoint): Boolean {
        return when (entryPoint) {
            is EntryPoint.Order -> isReasonRequiredFor(entryPoint.intentData.purposeType)
            is EntryPoint.History -> isReasonRequiredFor(entryPoint.purposeType)
        }
    }
}
