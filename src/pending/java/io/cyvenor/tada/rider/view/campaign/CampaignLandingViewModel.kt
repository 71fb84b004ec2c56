package io.cyvenor.tada.rider.view.campaign

import androidx.lifecycle.viewModelScope
import splash.ClearSplashDeepLinkSealedIntentUseCase
import splash.GetSplashDeepLinkSealedIntentUseCase
import app.base2.BaseViewModel
import outcome.Result
import hm.ResourceProvider
import io.cyvenor.tada.R
import deeplink.SplashDeepLinkIntent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import referral.ReferralCodeRequest
import state.CampaignLandingState
import usecase.GetCampaignInfoUseCase
import usecase.SubmitReferralCodeUseCase
import resource.Resource

/**
 * Holds the campaign landing screen's state in one flow and fills it from a campaign-info load at
 * construction, a referral submission from a splash deep link, or a retry. Its public setters and
 * clearers only flip single fields of that state.
 */
class CampaignLandingViewModel(
    private val getCampaignInfoUseCase: GetCampaignInfoUseCase,
    private val submitReferralCodeUseCase: SubmitReferralCodeUseCase,
    private val getSplashDeepLinkSealedIntentUseCase: GetSplashDeepLinkSealedIntentUseCase,
    private val clearSplashDeepLinkSealedIntentUseCase: ClearSplashDeepLinkSealedIntentUseCase,
    private val resourceProvider: ResourceProvider
) : BaseViewModel() {

    /**
     * Every change goes through update with copy, so each write replaces the whole state with a
     * new value and touches only the named fields.
     */
    private val mutableState = MutableStateFlow(CampaignLandingState())
    val uiState: StateFlow<CampaignLandingState> = mutableState.asStateFlow()

    /**
     * The load starts as soon as the view model is created, so the UI gets loading and campaign
     * data without any call.
     */
    init {
        loadCampaignInfo()
    }

    private fun loadCampaignInfo() {
        viewModelScope.launch {
            showLoading()

            val result = getCampaignInfoUseCase.invoke(GetCampaignInfoUseCase.Params(isInternalRequest = false))
            if (result is Result.Success) {
                // If the success payload is not an Info, the coroutine stops here after clearing
                // loading, and the state keeps its earlier title, code, banner and subtitle.
                val data = result.data as? GetCampaignInfoUseCase.Output.Info ?: return@launch hideLoading()
                mutableState.update {
                    it.copy(
                        title = data.title,
                        campaignCode = data.campaignCode,
                        bannerUrl = data.bannerUrl,
                        subtitle = data.subtitle.orEmpty()
                    )
                }
            }

            // Reached on success and on any non-success result, so loading is cleared on every
            // path that does not exit early.
            hideLoading()
        }
    }

    /**
     * Each call starts its own coroutine, and a result overwrites whatever referralResult or
     * message an earlier call left.
     */
    private fun submitReferralCode(code: String, has: Boolean) {
        viewModelScope.launch {
            showLoading()

            val result = submitReferralCodeUseCase.invoke(
                SubmitReferralCodeUseCase.Params(
                    ReferralCodeRequest(code, has)
                )
            )

            if (result is Result.Success) {
                val referralResult = when (val data = result.data) {
                    is SubmitReferralCodeUseCase.Output.Accepted -> {
                        // An accepted code replaces the subtitle that the campaign-info load set.
                        mutableState.update { it.copy(subtitle = data.code) }
                        ReferralResultUiModel.Success()
                    }

                    is SubmitReferralCodeUseCase.Output.Rejected -> {
                        ReferralResultUiModel.Error(message = data.message)
                    }

                    SubmitReferralCodeUseCase.Output.Invalid -> {
                        ReferralResultUiModel.Failure()
                    }
                }
                // Written only for a success result; an error result sets message instead and
                // leaves referralResult as it was.
                mutableState.update { it.copy(referralResult = referralResult) }
            } else if (result is Result.Error) {
                // Falls back to the general error string when the error or its message is null.
                val message = result.error?.message ?: resourceProvider.getString(R.string.error_general)
                mutableState.update { it.copy(message = message) }
            }

            hideLoading()
        }
    }

    fun consumeSplashDeepLink() {
        viewModelScope.launch {
            val result: Resource<SplashDeepLinkIntent> = getSplashDeepLinkSealedIntentUseCase(Unit)
            if (result is Resource.Success) {
                // Only a DeepLink intent is handled; any other successful intent, and any
                // non-success result, leaves the state unchanged.
                when (val intent = result.data) {
                    is SplashDeepLinkIntent.DeepLink -> {
                        // The stored intent is cleared whenever it is a DeepLink, even when its
                        // link is null and nothing is submitted.
                        clearSplashDeepLinkSealedIntentUseCase(Unit)

                        val referralCode = intent.link
                        if (referralCode != null) {
                            // The code is stored first so that retryReferralCode can resubmit it
                            // later.
                            setReferralCode(referralCode)
                            submitReferralCode(referralCode, true)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Only clears isSuccessVisible; the error and retry flags have their own clearers.
     */
    fun resetState() {
        mutableState.update { it.copy(isSuccessVisible = false) }
    }

    fun clearMessage() {
        mutableState.update { it.copy(message = null) }
    }

    fun setDeepLink(link: String) {
        mutableState.update { it.copy(deepLink = link) }
    }

    fun clearDeepLink() {
        mutableState.update { it.copy(deepLink = null) }
    }

    fun setReferralCode(code: String) {
        mutableState.update { it.copy(referralCode = code) }
    }

    fun retryReferralCode() {
        viewModelScope.launch {
            // Reads the code current when the coroutine runs; if none was ever set, an empty
            // string is submitted.
            val code = uiState.value.referralCode.orEmpty()
            // Passes false where the deep-link path passes true.
            submitReferralCode(code, false)
        }
    }

    fun clearReferralState() {
        mutableState.update { it.copy(referralResult = null) }
    }

    fun setSuccessFlag() {
        mutableState.update { it.copy(isSuccessVisible = true) }
    }

    fun setErrorFlag() {
        mutableState.update { it.copy(isErrorVisible = true) }
    }

    fun setRetryFlag() {
        mutableState.update { it.copy(isRetryVisible = true) }
    }

    fun setRetryFlagOff() {
        mutableState.update { it.copy(isRetryVisible = false) }
    }

    fun clearErrorFlag() {
        mutableState.update { it.copy(isErrorVisible = false) }
    }

    /**
     * One shared flag covers both the campaign load and referral submissions.
     */
    private fun showLoading() {
        mutableState.update { it.copy(isLoading = true) }
    }

    private fun hideLoading() {
        mutableState.update { it.copy(isLoading = false) }
    }
}
