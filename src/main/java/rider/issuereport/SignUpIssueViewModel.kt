/*
 * Backs a sign-up issue report form: the user picks an issue from a region-specific list, enters a
 * phone number and, for "Others", a free-text reason. The selected issue, reason and phone are
 * kept in state flows and combined into canSubmit. submit reads their current values, sends a
 * report through ReportSubmitSignUpUseCase, and emits on phoneState only when the call succeeds
 * and its data reports ok.
 */
package rider.issuereport

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.customerservice.ReportSubmitSignUpUseCase
import app.resource.ResourceHelper
import resource.Resource
import app.util.toLatinDigits
import io.cyvenor.tada.rider.data.legacy.easiway.IssueReportType
import io.cyvenor.tada.rider.data.legacy.easiway.SignUpIssueType
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SignUpIssueViewModel(
    savedStateHandle: SavedStateHandle,
    private val resourceProvider: ResourceHelper,
    private val reportSubmitSignUpUseCase: ReportSubmitSignUpUseCase,
) : BaseViewModel() {
    /**
     * Falls back to SINGAPORE when no region extra was saved; the region decides which issues
     * buildIssueOptions offers.
     */
    private val region: Region = savedStateHandle[EXTRA_REGION] ?: Region.SINGAPORE
    /**
     * Has no replay, so an event emitted while nothing is collecting is lost.
     */
    private val phoneEvents = MutableSharedFlow<Unit>()
    val phoneState = phoneEvents.asSharedFlow()
    private val submittingState = MutableStateFlow(false)
    val submitting = submittingState.asStateFlow()

    private val selectedIssue = MutableStateFlow<SignUpIssueType?>(null)
    private val reasonInput = MutableStateFlow("")
    private val phoneInput = MutableStateFlow("")
    val phoneInputFlow: StateFlow<String>
        get() = phoneInput.asStateFlow()

    // "Others" needs a reason of at least 5 characters; every issue needs a phone number
    val canSubmit = combine(selectedIssue, reasonInput, phoneInput) { selectedIssue, reason, phone ->
        if (selectedIssue == null) false
        else {
            // Example: CANNOT_RECEIVE_OTP with phone "  " gives false, because the blank phone
            // fails even though the issue check passes.
            when (selectedIssue) {
                SignUpIssueType.OTHERS -> reason.length >= 5
                else -> true
            } && phone.isNotBlank()
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        // Pre-fills the phone field from the saved extra when one was passed.
        savedStateHandle.get<String>(EXTRA_PHONE)?.let {
            viewModelScope.launch { phoneInput.emit(it) }
        }
    }

    /**
     * Every branch ends with OTHERS, which is the only option that takes a typed reason.
     */
    private fun buildIssueOptions(): List<IssueReportType> = when (region) {
        Region.SINGAPORE,
        Region.THAILAND -> listOf(
            SignUpIssueType.CANNOT_RECEIVE_OTP,
            SignUpIssueType.CHANGED_NUMBER_AND_CANNOT_LOGIN,
            SignUpIssueType.INVALID_OTP_CODE,
            SignUpIssueType.OTHERS,
        )
        Region.VIETNAM -> listOf(
            SignUpIssueType.CANNOT_RECEIVE_OTP,
            SignUpIssueType.CHANGED_NUMBER_AND_CANNOT_LOGIN,
            SignUpIssueType.WANT_TO_CHANGE_PHONE_NUMBER,
            SignUpIssueType.FORGOT_PREVIOUS_PHONE_NUMBER,
            SignUpIssueType.PREFER_OTHER_FORM_OF_VERIFICATION,
            SignUpIssueType.OTHERS,
        )
        Region.CAMBODIA,
        Region.ETHIOPIA,
        Region.HONGKONG -> listOf(
            SignUpIssueType.CANNOT_RECEIVE_OTP,
            SignUpIssueType.CHANGED_NUMBER_AND_CANNOT_LOGIN,
            SignUpIssueType.SIGNAL_TOO_WEAK,
            SignUpIssueType.PREFER_OTHER_FORM_OF_VERIFICATION,
            SignUpIssueType.OTHERS,
        )
    }.map { IssueReportType.SignUp(it) }

    private fun onIssueSelected(type: IssueReportType) {
        // The adapter hands back a wrapped type, so reasonId is mapped back to a SignUpIssueType;
        // an unknown id leaves the selection unchanged.
        val issue = SignUpIssueType.fromValue(type.reasonId) ?: return
        viewModelScope.launch {
            submittingState.emit(issue == SignUpIssueType.OTHERS)
            selectedIssue.emit(issue)
        }
    }

    fun submit() {
        // Does nothing until an issue is picked; canSubmit is not checked here.
        val issue = selectedIssue.value ?: return
        viewModelScope.launchSafely {
            // "Others" sends the typed reason; any other issue sends its localized message text.
            val content = if (issue == SignUpIssueType.OTHERS) reasonInput.value else resourceProvider.getStringById(issue.message)
            // Trimmed before conversion so surrounding whitespace is not sent.
            val phone = phoneInput.value.trim().toLatinDigits()
            val result = reportSubmitSignUpUseCase.executeSafely(ReportSubmitSignUpUseCase.Param(phone, content))
            if (result is Resource.Success && result.data.ok)
                phoneEvents.emit(Unit)
        }
    }

    /**
     * Builds a new adapter on each call, and taps on its items are routed into onIssueSelected.
     */
    internal fun buildIssueAdapter() = IssueReportTypeAdapter().apply {
        submitItems(buildIssueOptions())
        setOnTypeSelectedListener { onIssueSelected(it) }
    }

    fun onPhoneChanged(phone: String) {
        viewModelScope.launch { phoneInput.emit(phone) }
    }

    /**
     * Stored as a String so the flow holds a fixed copy of the text rather than the caller's
     * CharSequence.
     */
    fun onReasonChanged(reason: CharSequence) {
        viewModelScope.launch { reasonInput.emit(reason.toString()) }
    }

    companion object {
        /**
         * Keys read from SavedStateHandle for the region and the pre-filled phone.
         */
        private const val EXTRA_REGION = "EXTRA_REGION"
        private const val EXTRA_PHONE = "EXTRA_PHONE"
    }
}
