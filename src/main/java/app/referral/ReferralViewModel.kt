/*
 * Backs the referral screen: it offers the user's referral code both as a state held while
 * observed and as one-shot events, and fetches a share message on request. Both event flows are
 * shared flows with no replay, so a value emitted while nobody subscribes is lost; the screen must
 * subscribe before calling collectReferralCode or requestReferralMessage.
 */
package app.referral

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.fare.display.getCountryCodeFromPhone
import app.preferences.PreferenceStorage
import resource.Resource
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Logger
import referral.GetUserReferralCodeUseCase
import referral.ReferralCodeParameters
import referral.ReferralShareUseCase

class ReferralViewModel constructor(
    preference: PreferenceStorage,
    private val getUserReferralCodeUseCase: GetUserReferralCodeUseCase,
    private val getReferralMessageUseCase: ReferralShareUseCase,
) : BaseViewModel() {
    // Region from the phone's country code, else the stored region, else Cambodia
    private val region: Region =
        Region.fromCode(preference.phone.getCountryCodeFromPhone()) ?: (preference.region?.region ?: Region.CAMBODIA)

    /**
     * Null until the first item arrives; the use case's flow runs only while at least one
     * subscriber collects, and stops when the last one leaves.
     */
    val referralCodeState = ReferralCodeFlow(getUserReferralCodeUseCase.execute(ReferralCodeParameters(false)))
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * With no buffer, emit suspends until every current subscriber has taken the value.
     */
    private val referralCodeEvents = MutableSharedFlow<String?>()
    private val referralMessageEvents = MutableSharedFlow<String?>()

    fun getReferralMessageEvents(): SharedFlow<String?> = referralMessageEvents

    fun requestReferralMessage() {
        viewModelScope.launch {
            // Only a success result is emitted; failures and any other states end without a
            // signal.
            when (val result = getReferralMessageUseCase.executeSafely(Unit)) {
                is Resource.SuccessState<*> -> {
                    val message = result.data as String
                    Logger.d("referral message : $message")
                    referralMessageEvents.emit(message)
                }
                else -> {}
            }
        }
    }

    /**
     * Each call starts a new collection of the use case's flow, separate from the one behind
     * referralCodeState.
     */
    fun collectReferralCode() {
        viewModelScope.launch {
            getUserReferralCodeUseCase
                .execute(ReferralCodeParameters(false))
                .collect(ReferralCodeCollector(referralCodeEvents))
        }
    }

    fun getReferralCodeEvents(): SharedFlow<String?> = referralCodeEvents

}
