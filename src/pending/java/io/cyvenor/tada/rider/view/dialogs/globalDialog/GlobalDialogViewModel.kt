package io.cyvenor.tada.rider.view.dialogs.globalDialog

import app.dialog.DialogType
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.zalnobex.CheckClutchConnectedUseCase
import app.zalnobex.GetClutchConnectUriUseCase
import app.zalnobex.GetClutchEventDetailUriUseCase
import app.zalnobex.MvlToClutchTransformUseCase
import app.evvito.AcceptCorpInvitationUseCase
import app.evvito.GetCorpInvitationUseCase
import app.evvito.JoinCorpInvitationUseCase
import app.resource.ResourceHelper
import resource.Resource
import app.user2.IntentHandler
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class GlobalDialogViewModel(
    savedStateHandle: SavedStateHandle,
    private val resourceProvider: ResourceHelper,
    private val getClutchConnectUriUseCase: GetClutchConnectUriUseCase,
    private val setDeepLinkSealedIntentUseCase: IntentHandler,
    private val checkClutchConnectedUseCase: CheckClutchConnectedUseCase,
    private val getClutchEventDetailUriUseCase: GetClutchEventDetailUriUseCase,
    private val transformMvlUseCase: MvlToClutchTransformUseCase,
    private val getCorpInvitationUseCase: GetCorpInvitationUseCase,
    private val acceptCorpInvitationUseCase: AcceptCorpInvitationUseCase,
    private val declineCorpInvitationUseCase: JoinCorpInvitationUseCase,

    ) : BaseViewModel() {

    /**
     * This is null when the extra is absent, and it is passed unchanged to the connect and
     * event-detail use cases.
     */
    private val eventId = savedStateHandle.get<String>(EXTRA_EVENT_ID)

    /**
     * No replay or buffer: a value emitted while no collector is subscribed is dropped, so the UI
     * has to be collecting before these fire.
     */
    private val connectFlow = MutableSharedFlow<String>()
    val connectFlowState: SharedFlow<String>
        get() {
            return connectFlow.asSharedFlow()
        }

    private val titleFlow = MutableSharedFlow<String>()
    val titleState: SharedFlow<String> = titleFlow.asSharedFlow()

    private val _dismissFlow = MutableSharedFlow<GlobalDialogState>()
    val dismissFlow: SharedFlow<GlobalDialogState>
        get() =
            _dismissFlow.asSharedFlow()

    private val messageFlow = MutableSharedFlow<String>()

    val messageState: SharedFlow<String> = messageFlow.asSharedFlow()

    companion object {
        const val EXTRA_DIALOG_TYPE = "EXTRA_DIALOG_TYPE"
        const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"
    }

    init {
        // With no dialog type in the saved state, nothing is dispatched and init triggers no
        // emission.
        val dialogType = savedStateHandle.get<DialogType>(EXTRA_DIALOG_TYPE)

        dialogType?.let { type ->
            dispatchDialogType(type)
        }
    }

    // Clears the pending deep-link intent once the dialog has been handled
    private fun setDeepLinkIntent() {
        launchWithCatching {
            setDeepLinkSealedIntentUseCase.handleIntent(
                IntentHandler.IntentParam(null),
            )
        }
    }

    private fun fetchClutchConnectUri() {
        viewModelScope.launch {
            val result = getClutchConnectUriUseCase.executeSafely(
                GetClutchConnectUriUseCase.Param(eventId = eventId),
            )
            // Any non-success result emits nothing, so the dialog gets neither a URI nor a
            // dismissal.
            if (result is Resource.Success) {
                connectFlow.emit(result.data)
            }
        }
    }

    private fun checkClutchConnected() {
        viewModelScope.launch {
            val result = checkClutchConnectedUseCase.executeSafely(Unit)
            if (result is Resource.Success) {
                // An already connected user skips the prompt; otherwise the prompt asks first, and
                // its confirm fetches the URI.
                if (result.data)
                    fetchClutchConnectUri()
                else
                    showDialog(DialogType.CLUTCH_CONNECT)
            }
        }
    }

    private fun fetchCorpInvitation() {
        viewModelScope.launch {
            val result = getCorpInvitationUseCase.executeSafely(Unit)
            if (result is Resource.Success) {
                val corpInvitationResult: GetCorpInvitationUseCase.InvitationResult = result.data
                // Both outcomes are dialogs to show, yet they travel on the dismiss flow alongside
                // NoDialog.
                val dialogState = when (corpInvitationResult) {
                    is GetCorpInvitationUseCase.InvitationResult.Invite -> {
                        GlobalDialogState.CorpInvitationDialog(
                            title = corpInvitationResult.title,
                            message = corpInvitationResult.desc,
                            btnConfirm = resourceProvider.getStringById(R.string.cro_text20),
                            btnDismiss = resourceProvider.getStringById(R.string.common_text10)
                        )
                    }
                    is GetCorpInvitationUseCase.InvitationResult.Error -> {
                        GlobalDialogState.CorpInvitationErrorDialog(
                            title = corpInvitationResult.title,
                            message = corpInvitationResult.desc,
                            btnError = resourceProvider.getStringById(R.string.common_text10)
                        )
                    }
                }
                _dismissFlow.emit(dialogState)
            } else {
                // A failed lookup closes the dialog instead of showing an error.
                _dismissFlow.emit(GlobalDialogState.NoDialog)
            }
        }
    }

    private fun dispatchDialogType(dialogType: DialogType) {

        when (dialogType) {
            DialogType.CLUTCH_CONNECT -> {
                checkClutchConnected()
            }
            DialogType.EXCHANGE_MVL -> {
                checkExchangeMvl()
            }
            DialogType.CORP_INVITATION -> {
                fetchCorpInvitation()
            }
        }
    }

    private fun checkExchangeMvl() {
        viewModelScope.launch {
            val result = checkClutchConnectedUseCase.executeSafely(Unit)
            if (result is Resource.Success) {
                // A connected user gets the event detail title after the transform; otherwise the
                // prompt's confirm runs the transform and then fetches the connect URI.
                if (result.data)
                    transformMvl(true)
                else
                    showDialog(DialogType.EXCHANGE_MVL)
            }
        }
    }

    /**
     * This runs inside the caller's coroutine, and a failure leaves the title unchanged.
     */
    private suspend fun loadEventDetailUri() {
        val param = GetClutchEventDetailUriUseCase.Param(eventId)
        val result = getClutchEventDetailUriUseCase.executeSafely(param)
        if (result is Resource.Success) {
            titleFlow.emit(result.data)
        }
    }

    fun loadErrorMessage() {
        viewModelScope.launch {
            // This accepts the invitation; the pending intent is cleared only on success, not when
            // NoDialog is emitted.
            val result = acceptCorpInvitationUseCase.executeSafely(Unit)
            if (result is Resource.Success) {
                messageFlow.emit(resourceProvider.getStringById(R.string.completed))
                setDeepLinkIntent()
            } else {
                _dismissFlow.emit(GlobalDialogState.NoDialog)
            }
        }
    }

    fun onDismiss() {
        viewModelScope.launch {
            // The result is ignored: the dialog closes and the intent is cleared whatever it
            // returns.
            declineCorpInvitationUseCase.executeSafely(Unit)
            _dismissFlow.emit(GlobalDialogState.NoDialog)
            setDeepLinkIntent()
        }
    }

    /**
     * This closes without calling any invitation use case.
     */
    fun onCancel() {
        viewModelScope.launch {
            _dismissFlow.emit(GlobalDialogState.NoDialog)
            setDeepLinkIntent()
        }
    }

    private fun showDialog(dialogType: DialogType) {
        // Both types share the same texts, and only onConfirm differs by type; any other type
        // confirms to nothing.
        val dialog = GlobalDialogState.ClutchConnectDialog(
            title = resourceProvider.getStringById(R.string.weap_note1),
            message = resourceProvider.getStringById(R.string.capt_text20),
            btnConfirm = resourceProvider.getStringById(R.string.cmon_common14),
            btnCancel = resourceProvider.getStringById(R.string.common_cancel),
            onConfirm = {
                when (dialogType) {
                    DialogType.CLUTCH_CONNECT -> {
                        fetchClutchConnectUri()
                    }
                    DialogType.EXCHANGE_MVL -> {
                        transformMvl(false)
                    }

                    else -> {}
                }
            }
        )
        viewModelScope.launch {
            _dismissFlow.emit(dialog)
        }
        // The intent is cleared when the prompt is emitted, not when the user answers it.
        setDeepLinkIntent()
    }


    private fun transformMvl(isDetail: Boolean) {
        viewModelScope.launchSafely {
            val result = transformMvlUseCase.executeSafely(Unit)
            if (result is Resource.Success) {
                // A successful call with ok false emits nothing.
                if (result.data.ok)
                    if (isDetail)
                        loadEventDetailUri()
                    else
                        fetchClutchConnectUri()
            } else {
                _dismissFlow.emit(GlobalDialogState.NoDialog)
            }
        }
    }
}
