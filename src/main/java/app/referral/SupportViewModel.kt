/*
 * Supplies the support screen with an FAQ URI, a referral URL and a referral description. Each
 * fetch runs in viewModelScope and publishes only on success, so a failure leaves the earlier
 * value in place. The FAQ URI goes out as a LiveData of ActionEvent. The URL and the description
 * are StateFlows that hold an empty string until their first success. refresh only starts the
 * loading state, and refreshAfterDelay ends it after a pause, so callers pair the two themselves.
 */
package app.referral

import app.error.BookingOutcome
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.channel.GetFaqUriUseCase
import app.channel.QuestionType
import app.livedata.ActionEvent
import app.location4.FusedLocationProviderClient2
import app.referral3.ReferralUrlUseCase
import resource.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import app.referral.model.ReferralUrlType

class SupportViewModel(private val getFaqUriUseCase: GetFaqUriUseCase, private val fusedLocationProviderClient: FusedLocationProviderClient2, private val getReferralWebViewUrlUseCase: ReferralUrlUseCase) : BaseViewModel() {
    private val _faqUri = MutableLiveData<ActionEvent<String>>()
    val faqUri: LiveData<ActionEvent<String>>
        get() = _faqUri

    /**
     * Collectors see the empty string before any fetch has succeeded.
     */
    private val _referralUrl = MutableStateFlow<String>("")
    val referralUrl: StateFlow<String>
        get() = _referralUrl.asStateFlow()

    private val _description = MutableStateFlow<String>("")
    val description: StateFlow<String>
        get() = _description.asStateFlow()

    /**
     * Loading ends once the delay has passed, whether or not any fetch has finished. The default
     * is 1.5 s.
     */
    fun refreshAfterDelay(delayTime: Duration = 1.5.seconds) {
        viewModelScope.launch {
            delay(delayTime)
            endLoading()
        }
    }

    fun fetchFaqUri() {
        viewModelScope.launch {
            val result = getFaqUriUseCase.executeSafely(GetFaqUriUseCase.Param(QuestionType.Faq, fusedLocationProviderClient))
            // Any non-success result is ignored.
            if (result is Resource.Success) {
                _faqUri.value = ActionEvent(result.data)
            }
        }
    }

    fun fetchReferralUrl(referralClickedSource: String, referralUrlType: ReferralUrlType) {
        viewModelScope.launch {
            // referralClickedSource is passed on as the locale parameter.
            when (val result = getReferralWebViewUrlUseCase.executeSafely(ReferralUrlUseCase.Param(locale = referralClickedSource, referralUrlType = referralUrlType))) {
                is BookingOutcome.Success -> {
                    // Only Description goes to _description. Any other ReferralUrlType overwrites
                    // _referralUrl.
                    if (referralUrlType == ReferralUrlType.Description) {
                        _description.value = result.data
                    } else {
                        _referralUrl.value = result.data
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * This only starts loading. refreshAfterDelay ends it.
     */
    fun refresh() {
        startLoading()
    }
}
