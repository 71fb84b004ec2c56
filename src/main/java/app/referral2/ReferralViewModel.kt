/*
 * Runs a referral screen by keeping one ReferralUiState in a StateFlow, which every method changes
 * through copy-based updates. Building the model loads campaign banner data. checkDeepLink and
 * onContinueClicked both pass a code to submitReferralCode, which turns the pairing result into a
 * submit event or a toast message. The screen reads these fields and resets them through small
 * setters such as hideLoadingFlag, clearErrorMessage and clearLink.
 */
package app.referral2

import androidx.lifecycle.viewModelScope
import anniversary.AnniversaryBannerUseCase
import anniversary.PairingUseCase
import app.base2.BaseViewModel
import app.error.BookingOutcome
import app.deeplink2.DeepLinkAction
import app.resource.ResourceHelper
import app.user2.IntentHandler
import app.user2.UserListQuery
import io.cyvenor.tada.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.AnniversaryInviteFriendDomainModel

class ReferralViewModel(
    private val getCampaignInfoUseCase: AnniversaryBannerUseCase,
    private val submitReferralCodeUseCase: PairingUseCase,
    private val getSplashDeepLinkSealedIntentUseCase: UserListQuery,
    private val setDeepLinkSealedIntentUseCase: IntentHandler,
    private val resourceProvider: ResourceHelper
) : BaseViewModel() {
    /**
     * Only this class writes the mutable flow; callers observe the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(ReferralUiState())
    val uiState: StateFlow<ReferralUiState> = _uiState.asStateFlow()

    init {
        loadCampaignInfo()
    }

    private fun loadCampaignInfo() {
        viewModelScope.launch {
            setLoading()
            val result = getCampaignInfoUseCase.execute(
                AnniversaryBannerUseCase.Param(false)
            )
            // Only a Success carrying an Ongoing banner changes the images and name; any other
            // outcome leaves them as they were, though loading is still cleared below.
            if (result is BookingOutcome.Success<*> && result.data is AnniversaryBannerUseCase.BannerState.Ongoing) {
                val state = result.data
                _uiState.update {
                    // A null pairedName is stored as an empty string, so connectedFriendName is
                    // never null after this update.
                    it.copy(
                        topImageUrl = state.topImageUrl,
                        topImageLink = state.topImageLink,
                        bottomImageUrl = state.bottomImageUrl,
                        connectedFriendName = state.pairedName ?: ""
                    )
                }
            }
            clearLoading()
        }
    }

    fun checkDeepLink() {
        launchWithCatching {
            // Any action that is not a CampaignAction ends the block before the handler below is
            // called.
            val action = getSplashDeepLinkSealedIntentUseCase.loadUsers() as? DeepLinkAction.CampaignAction
                ?: return@launchWithCatching
            // This runs before the code check, so a campaign action without a referral code still
            // reaches the handler.
            setDeepLinkSealedIntentUseCase.handleIntent(IntentHandler.IntentParam(null))
            val referralCode = action.referralCode ?: return@launchWithCatching
            // The code is stored in the state first, then submitted with fromDeeplink set to true.
            updateReferralCode(referralCode)
            submitReferralCode(referralCode, true)
        }
    }

    private fun submitReferralCode(referralCode: String, fromDeeplink: Boolean) {
        viewModelScope.launch {
            setLoading()
            when (val result = submitReferralCodeUseCase.execute(
                PairingUseCase.Param(
                    AnniversaryInviteFriendDomainModel(
                        code = referralCode,
                        fromDeeplink = fromDeeplink
                    )
                )
            )) {
                is BookingOutcome.Success<*> -> {
                    // Only Success updates the friend name; AlreadyConnected is reported as an
                    // Error event, and Failure carries the pairing URL.
                    val submitResult = when (val pairingResult = result.data as PairingUseCase.PairingResult) {
                        is PairingUseCase.PairingResult.Success -> {
                            _uiState.update { it.copy(connectedFriendName = pairingResult.pairedName) }
                            SubmitResult.Success()
                        }

                        is PairingUseCase.PairingResult.Failure -> {
                            SubmitResult.Failure(pairingUrl = pairingResult.pairingUrl)
                        }

                        is PairingUseCase.PairingResult.AlreadyConnected -> {
                            SubmitResult.Error()
                        }
                    }
                    // The event stays in the state until hideLoadingFlag sets it back to null.
                    _uiState.update { it.copy(submitReferralCodeEvent = submitResult) }
                }

                is BookingOutcome.BookingFailure -> {
                    // If the error or its message is null, the toast uses the Toast_Error_NoLink
                    // string resource instead.
                    _uiState.update {
                        it.copy(
                            toastMessage = result.error?.message
                                ?: resourceProvider.getStringById(R.string.Toast_Error_NoLink)
                        )
                    }
                }

                is BookingOutcome.BookingIdle -> {
                }
            }
            // Reached for all three outcomes, including BookingIdle, which changes nothing else.
            clearLoading()
        }
    }

    fun resetState() {
        // isImageClicked is set to false here and to true by markDialogShown.
        _uiState.update { s -> s.copy(isImageClicked = false) }
    }

    fun markDialogShown() {
        _uiState.update { s -> s.copy(isImageClicked = true) }
    }

    fun showRetry() {
        // isInviteFriendClicked is set to true here and to false by hideRetry.
        _uiState.update { s -> s.copy(isInviteFriendClicked = true) }
    }

    fun hideRetry() {
        _uiState.update { s -> s.copy(isInviteFriendClicked = false) }
    }

    fun setLink(link: String) {
        _uiState.update { s -> s.copy(pairDeeplinkUrl = link) }
    }

    fun clearState() {
        // scrollToMidItem is set to false here and to true by setNavigationDone.
        _uiState.update { s -> s.copy(scrollToMidItem = false) }
    }

    fun clearLink() {
        _uiState.update { s -> s.copy(pairDeeplinkUrl = null) }
    }

    fun onContinueClicked() {
        viewModelScope.launch {
            // Submits whatever code the state holds, whether typed through updateReferralCode or
            // set from a deep link, with fromDeeplink false.
            val code = uiState.value.referralCode
            submitReferralCode(code, false)
        }
    }

    fun hideLoadingFlag() {
        _uiState.update { s ->
            s.copy(submitReferralCodeEvent = null)
        }
    }

    fun clearErrorMessage() {
        _uiState.update { s -> s.copy(toastMessage = null) }
    }

    fun setNavigationDone() {
        _uiState.update { s -> s.copy(scrollToMidItem = true) }
    }

    private fun setLoading() {
        _uiState.update { s -> s.copy(isLoading = true) }
    }

    private fun clearLoading() {
        _uiState.update { s -> s.copy(isLoading = false) }
    }

    fun updateReferralCode(code: String) {
        _uiState.update { s -> s.copy(referralCode = code) }
    }
}
