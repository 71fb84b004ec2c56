/*
 * Holds the referral-sharing screen's state: the user's referral code as a StateFlow, plus one-off
 * code and message events. referralCodeState runs the code use case only while the UI subscribes.
 * fetchReferralCode and fetchReferralMessage each launch in viewModelScope and push their results
 * into shared flows that are exposed read-only.
 */
package io.cyvenor.tada.rider.view.referral

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import util.LogUtil
import io.cyvenor.tada.rider.model.region.Region
import resource.Resource
import storage.Preference
import usecase.GetReferralMessageUseCase
import usecase.GetUserReferralCodeRequest
import referral.GetUserReferralCodeUseCase
import util.ModelCopyUtil

class ShareReferralInviteViewModel(
  preference: Preference,
  private val getUserReferralCodeUseCase: GetUserReferralCodeUseCase,
  private val getReferralMessageUseCase: GetReferralMessageUseCase
) : BaseViewModel() {

  // Stored region: from the saved code, else the saved country, else Cambodia
  private val country: Region = Region.fromCode(ModelCopyUtil.copyModel(preference.regionCode))
    ?: preference.country
    ?: Region.CAMBODIA

  /**
   * WhileSubscribed(0) stops the upstream as soon as the last subscriber leaves, and a new
   * subscriber restarts the request; the value is null until the first emission.
   */
  val referralCodeState = ReferralMessageFlow(
    getUserReferralCodeUseCase.execute(
      GetUserReferralCodeRequest(
        refreshIfExisted = false
      )
    )
  ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(0), null)

  /**
   * Internal so ReferralMessageCollector can emit into it; with no replay or buffer, any value
   * emitted while nobody collects is lost.
   */
  internal val mutableReferralCodeEvents = MutableSharedFlow<String?>()
  private val mutableReferralMessageEvents = MutableSharedFlow<String>()

  val referralCodeEvents: SharedFlow<String?>
    get() = mutableReferralCodeEvents
  val referralMessageEvents: SharedFlow<String>
    get() = mutableReferralMessageEvents

  fun fetchReferralCode() {
    viewModelScope.launch {
      getUserReferralCodeUseCase.execute(
        GetUserReferralCodeRequest(
          refreshIfExisted = false
        )
      ).collect(
        ReferralMessageCollector(
          this@ShareReferralInviteViewModel
        )
      )
    }
  }

  fun fetchReferralMessage() {
    viewModelScope.launch {
      val result = getReferralMessageUseCase.execute(Unit)
      // Non-success results are ignored, so no message event is emitted for them.
      if (result is Resource.Success) {
        val message = result.data
        LogUtil.log("referral message : $message")
        mutableReferralMessageEvents.emit(result.data)
      }
    }
  }
}
