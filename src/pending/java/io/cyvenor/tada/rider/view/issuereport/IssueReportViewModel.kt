package io.cyvenor.tada.rider.view.issuereport

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import io.cyvenor.tada.rider.data.legacy.easiway.IssueReportType
import com.prisania.easiway.ewsharedlibrary.Models.Responses.SimpleResponse
import io.cyvenor.tada.rider.data.legacy.easiway.SignUpIssueType
import io.cyvenor.tada.rider.data.legacy.easiway.SignUpIssueType.CANNOT_RECEIVE_OTP
import io.cyvenor.tada.rider.data.legacy.easiway.SignUpIssueType.CHANGED_NUMBER_AND_CANNOT_LOGIN
import io.cyvenor.tada.rider.data.legacy.easiway.SignUpIssueType.FORGOT_PREVIOUS_PHONE_NUMBER
import io.cyvenor.tada.rider.data.legacy.easiway.SignUpIssueType.INVALID_OTP_CODE
import io.cyvenor.tada.rider.data.legacy.easiway.SignUpIssueType.OTHERS
import io.cyvenor.tada.rider.data.legacy.easiway.SignUpIssueType.PREFER_OTHER_FORM_OF_VERIFICATION
import io.cyvenor.tada.rider.data.legacy.easiway.SignUpIssueType.SIGNAL_TOO_WEAK
import io.cyvenor.tada.rider.data.legacy.easiway.SignUpIssueType.WANT_TO_CHANGE_PHONE_NUMBER
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.model.region.Region
import util.ResourceProvider
import util.phoneNumber
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import rider.issuereport.IssueReportTypeAdapter as ReasonChoiceAdapter
import app.customerservice.ReportSubmitSignUpUseCase
import resource.Resource

/**
 * 로그인 관련 이슈 신고 화면의 로직을 모아놓은 ViewModel입니다.
 *
 * @param savedStateHandle 화면에 전달된 지역과 전화번호를 읽기 위한 Saved state handle입니다.
 * @param resourceProvider 신고 사유 메시지의 문자열을 가져오기 위한 provider
 * @param reportSubmitSignUpUseCase 신고 데이터를 제출하기 위한 UseCase
 * */
class IssueReportViewModel(
    savedStateHandle: SavedStateHandle,
    private val resourceProvider: ResourceProvider,
    private val reportSubmitSignUpUseCase: ReportSubmitSignUpUseCase,
) : BaseViewModel() {
    /**
     * 화면에 전달받은 지역입니다.
     * 전달받은 지역이 없을 경우 [Region.SINGAPORE]를 사용합니다. */
    private val region: Region = savedStateHandle.get<Region>("EXTRA_REGION") ?: Region.SINGAPORE

    /** 이벤트를 message bus처럼 사용하기 위한 Flow 객체입니다. */
    private val eventsFlow = MutableSharedFlow<Unit>()
    /**
     * With no replay or buffer, an event emitted while nothing collects getEvents() is dropped,
     * not queued.
     */
    private val eventsStateFlow: SharedFlow<Unit> = eventsFlow.asSharedFlow()

    /** 기타 사유([SignUpIssueType.OTHERS])가 선택되었는지 관찰하기 위한 상태입니다. */
    private val otherSelectedFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val otherSelectedState: StateFlow<Boolean> = otherSelectedFlow.asStateFlow()

    /** 리스트에서 선택한 사유를 관찰하기 위한 상태입니다. */
    private val selectedReasonFlow: MutableStateFlow<SignUpIssueType?> = MutableStateFlow(null)

    /** 제출할 신고 내용 중, 사용자가 직접 입력한 신고 사유를 관찰하기 위한 상태입니다. */
    private val reasonTextFlow: MutableStateFlow<String> = MutableStateFlow("")

    /** 사용자가 입력한 전화번호를 관찰하기 위한 상태입니다. */
    private val phoneFlow: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * 제출 가능 여부를 나타내는 상태 값으로 특정 조건마다 제출 가능한 상태를 갱신합니다.
     * 제출이 가능한 조건은 [selectedReasonFlow]가 선택된 상태이고, [SignUpIssueType.OTHERS]가
     * 선택된 경우 [reasonTextFlow]의 글자수가 5자 이상이며,
     * [phoneFlow]에 공백이 아닌 문자가 입력되었을 때입니다. */
    private val canSubmitState: StateFlow<Boolean> =
        combine(selectedReasonFlow, reasonTextFlow, phoneFlow) { reason, reasonText, phoneNumber ->
            when {
                // Order matters: the OTHERS length rule is checked before the phone, so a blank
                // phone never rescues a short reason.
                reason == null -> false
                // With OTHERS selected, the reason must be at least 5 characters: "abcd" blocks
                // submission, "abcde" passes.
                reason == OTHERS && reasonText.length < 5 -> false
                phoneNumber.isNotBlank() -> true
                else -> false
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** 전달받은 휴대폰 번호가 있으면 입력 상태에 반영합니다.*/
    init {
        // A phone number passed to the screen pre-fills the input; without it the field starts
        // empty.
        savedStateHandle.get<String>("EXTRA_PHONE")?.let {
            viewModelScope.launch {
                phoneFlow.emit(it)
            }
        }
    }

    /**
     * 로그인 관련 이슈로 신고하는 경우, [Region]별로 신고 사유를 변경합니다.*/
    private fun getSignUpReasons() = when (region) {
        // OTHERS is always last, so the free-text choice ends each list.
        Region.SINGAPORE, Region.THAILAND -> listOf(
            CANNOT_RECEIVE_OTP, CHANGED_NUMBER_AND_CANNOT_LOGIN,
            INVALID_OTP_CODE, OTHERS
        )
        Region.VIETNAM -> listOf(
            CANNOT_RECEIVE_OTP, CHANGED_NUMBER_AND_CANNOT_LOGIN,
            WANT_TO_CHANGE_PHONE_NUMBER, FORGOT_PREVIOUS_PHONE_NUMBER,
            PREFER_OTHER_FORM_OF_VERIFICATION, OTHERS
        )
        Region.CAMBODIA, Region.ETHIOPIA -> listOf(
            CANNOT_RECEIVE_OTP, CHANGED_NUMBER_AND_CANNOT_LOGIN,
            SIGNAL_TOO_WEAK, PREFER_OTHER_FORM_OF_VERIFICATION, OTHERS
        )
    }.map { IssueReportType.SignUp(it) }

    /**
     * 리스트 아이템을 선택했을 때 실행되는 함수입니다.
     * 선택한 아이템의 [IssueReportType.reasonId]에 해당되는 신고 사유를 찾아 선택 상태를 변경합니다. */
    private fun onReasonSelected(reason: IssueReportType) {
        // An id that fromValue does not recognise is ignored and the previous selection stays.
        SignUpIssueType.fromValue(reason.reasonId)?.let {
            viewModelScope.launch {
                // The OTHERS flag is set before the reason, so the free-text field state is ready
                // when the reason changes.
                otherSelectedFlow.emit(it == OTHERS)
                selectedReasonFlow.emit(it)
            }
        }
    }

    fun getCanSubmit(): StateFlow<Boolean> = canSubmitState

    fun getPhoneNumber(): StateFlow<String> = phoneFlow.asStateFlow()

    fun getEvents(): SharedFlow<Unit> = eventsStateFlow

    /**
     * 신고 사유와 사용자 연락처를 묶어서 신고 정보를 제출하는 함수입니다.
     * 선택한 신고 항목의 메시지 문자열을 제출합니다.
     * 신고 항목이 [OTHERS]일 경우 사용자가 입력한 사유를 제출합니다. */
    fun submitReport() {
        // Without a selected reason, nothing is sent.
        val selected = selectedReasonFlow.value ?: return

        launchTask(viewModelScope) {
            val adminRequest = reportSubmitSignUpUseCase(
                ReportSubmitSignUpUseCase.Input(
                    phoneNumber = phoneFlow.value.trim().phoneNumber,
                    reason = when (selected) {
                        // OTHERS sends the user's text as typed; every other reason sends its
                        // localized message string.
                        SignUpIssueType.OTHERS -> reasonTextFlow.value
                        else -> resourceProvider.getString(selected.message)
                    }
                )
            )

            // The event fires only on success with ok set; a failed or rejected request emits
            // nothing.
            if (adminRequest is Resource.Success && (adminRequest.data as SimpleResponse).ok) {
                eventsFlow.emit(Unit)
            }
        }
    }

    /** 신고 사유 목록을 보여주는 [ReasonChoiceAdapter]를 생성하는 함수입니다.
     * 생성된 [ReasonChoiceAdapter]외부에서 클릭 리스너를 두는 대신 viewModel에서 구현합니다. */
    fun createReasonAdapter(): ReasonChoiceAdapter {
        return ReasonChoiceAdapter().apply {
            // Items are set before the click listener is attached.
            replaceAll(getSignUpReasons())
            setOnReasonClickListener { onReasonSelected(it) }
        }
    }

    fun onPhoneChanged(phone: String) {
        viewModelScope.launch {
            phoneFlow.emit(phone)
        }
    }

    fun onReasonTextChanged(reason: CharSequence) {
        viewModelScope.launch {
            // toString keeps the text as it is now, even if the passed CharSequence, such as an
            // Editable, changes later.
            reasonTextFlow.emit(reason.toString())
        }
    }

    fun getOtherSelected(): StateFlow<Boolean> = otherSelectedState

    companion object
}
