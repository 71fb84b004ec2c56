/*
 * Loads a FAQ notice and referral texts through two use cases, each in a coroutine on
 * viewModelScope, and exposes the notice as LiveData events and the title and description as
 * StateFlows. Both refresh and scheduleRefresh end in fetchNotice, the latter after waiting. Only
 * successful results are published, so a failed load leaves the previous value in place.
 */
package io.cyvenor.tada.rider.view.referral

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.location4.FusedLocationProviderClient2
import app.error.BookingOutcome
import app.channel.QuestionType
import app.channel.GetFaqUriUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.referral.model.ReferralUrlType
import app.livedata.ActionEvent as Event
import resource.Resource
import app.referral3.ReferralUrlUseCase as GetReferralWebViewUrlUseCase
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ShareReferralNoticeViewModel(
    private val getFaqUriUseCase: GetFaqUriUseCase,
    private val fusedLocationProviderClient: FusedLocationProviderClient2,
    private val getReferralWebViewUrlUseCase: GetReferralWebViewUrlUseCase,
) : BaseViewModel() {

    /**
     * Each successful fetch posts a new Event wrapping the use case's data, which may be null.
     */
    private val noticeLiveData: MutableLiveData<Event<Any?>> = MutableLiveData()

    /**
     * Holds an empty string until the first successful load of a non-Description text.
     */
    private val titleState: MutableStateFlow<String> = MutableStateFlow(String())
    val title: StateFlow<String> = titleState.asStateFlow()

    private val descriptionState: MutableStateFlow<String> = MutableStateFlow(String())
    val description: StateFlow<String> = descriptionState.asStateFlow()

    fun refresh() {
        onRefresh()
    }

    /**
     * Each call starts its own coroutine, so two calls within 1.5 s cause two fetches. Pending
     * delays are cancelled along with viewModelScope.
     */
    fun scheduleRefresh(delayDuration: Duration = 1.5.toDuration(DurationUnit.SECONDS)) {
        viewModelScope.launch {
            delay(delayDuration)

            onDelayedRefresh()
        }
    }

    val notice: LiveData<Event<Any?>> get() = noticeLiveData

    fun fetchNotice() {
        viewModelScope.launch {
            val result = getFaqUriUseCase.executeSafely(
                GetFaqUriUseCase.Param(
                    questionType = QuestionType.Faq,
                    fusedLocationProviderClient = fusedLocationProviderClient
                )
            )

            // Non-success results are dropped without posting anything.
            if (result is Resource.Success) {
                noticeLiveData.value = Event(result.data)
            }
        }
    }

    fun loadReferralText(locale: String, referralUrlType: ReferralUrlType) {
        viewModelScope.launch {
            val result = getReferralWebViewUrlUseCase.executeSafely(
                GetReferralWebViewUrlUseCase.Param(locale, referralUrlType)
            )
            if (result is BookingOutcome.Success) {
                // Only Description fills the description. Every other ReferralUrlType writes to
                // the title, so two different types would overwrite each other.
                when (referralUrlType) {
                    ReferralUrlType.Description -> {
                        descriptionState.value = result.data
                    }

                    else -> {
                        titleState.value = result.data
                    }
                }
            }
        }
    }

    /** A refresh fetches the notice again. */
    private fun onRefresh() {
        fetchNotice()
    }

    /** A scheduled refresh, once its delay has passed, refreshes the same way. */
    private fun onDelayedRefresh() {
        onRefresh()
    }
}
