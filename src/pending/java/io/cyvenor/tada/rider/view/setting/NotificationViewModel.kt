/*
 * Backs the notification settings screen. viewInitialize loads delivery notification settings into
 * LiveData and fetches user info. Once the fetch succeeds or fails, the email and push flows are
 * seeded from stored preferences. The email and push setters call their use cases and update the
 * matching flow only on success, using the returned value. A successful push change also updates
 * the Insider opt-in.
 */
package io.cyvenor.tada.rider.view.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account2.UpdateEmailAgreedUseCase as SetEmailNotificationUseCase
import app.account2.UpdatePushAgreedUseCase as SetPushNotificationUseCase
import com.useinsider.insider.Insider
import app.base2.BaseViewModel
import hm.ResourceProvider
import io.cyvenor.tada.rider.data.legacy.app.NotificationSound
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import resource.Resource
import app.delivery.GetDeliveryNotificationSettingUseCase
import app.preferences.PreferenceStorage as Preference
import app.data.UserRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo

class NotificationViewModel(
    private val userRepository: UserRepository,
    private val preference: Preference,
    private val resourceProvider: ResourceProvider,
    private val getDeliveryNotificationSettingUseCase: GetDeliveryNotificationSettingUseCase,
    private val setEmailNotificationUseCase: SetEmailNotificationUseCase,
    private val setPushNotificationUseCase: SetPushNotificationUseCase
) : BaseViewModel() {
  /**
   * Both start false until viewInitialize's fetch completes or fails.
   */
  private val emailNotificationState = MutableStateFlow(false)
  private val pushNotificationState = MutableStateFlow(false)

  private val settingsResultHolder = MutableLiveData<GetDeliveryNotificationSettingUseCase.Result>()
  val settingsResult: LiveData<GetDeliveryNotificationSettingUseCase.Result> = settingsResultHolder

  private fun loadDeliverySettings() {
    launchCoroutine(viewModelScope) {
      val result = getDeliveryNotificationSettingUseCase
          .execute(GetDeliveryNotificationSettingUseCase.Param(resourceProvider.getLanguage()))

      if (result is Resource.Success) {
        // A failed load leaves the previous settings in place.
        settingsResultHolder.value = result.data
      }
    }
  }

  fun getEmailNotificationsFlow(): StateFlow<Boolean> = emailNotificationState.asStateFlow()

  fun getNotificationSound(): NotificationSound = userRepository.getNotificationSound()

  fun getPushNotificationsFlow(): StateFlow<Boolean> = pushNotificationState.asStateFlow()

  fun setEmailNotification(value: Boolean) {
    launchCoroutine(viewModelScope) {
      val result = setEmailNotificationUseCase.execute(SetEmailNotificationUseCase.Param(value))

      if (result is Resource.Success) {
        // Emits the value returned by the use case, not the requested one. On failure the flow
        // keeps its old value.
        emailNotificationState.emit(result.data)
      }
    }
  }

  fun setPushNotification(value: Boolean) {
    launchCoroutine(viewModelScope) {
      val result = setPushNotificationUseCase.execute(SetPushNotificationUseCase.Param(value))

      if (result is Resource.Success) {
        // Insider receives the requested value, while the flow below receives the returned one.
        Insider.Instance.getCurrentUser().setPushOptin(value)
        pushNotificationState.emit(result.data)
      }
    }
  }

  fun viewInitialize() {
    loadDeliverySettings()

    // Fetches on the IO scheduler and observes on the main thread, so the flow assignments run on
    // main. Loading is shown at subscription and hidden in doFinally, whatever the outcome.
    val disposable = userRepository.fetchUserInfo()
      .subscribeOn(Schedulers.io())
      .doOnSubscribe {
        showLoading()
      }.doFinally {
        hideLoading()
      }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
          emailNotificationState.value = preference.isEmailNotificationEnabled()
          pushNotificationState.value = preference.isPushNotificationEnabled()
      }, {
          // The error path seeds the same preference values, so a failed fetch still shows the
          // stored settings.
          emailNotificationState.value = preference.isEmailNotificationEnabled()
          pushNotificationState.value = preference.isPushNotificationEnabled()
      })
    // Adds the subscription to the view model's compositeDisposable.
    disposable.addTo(compositeDisposable)
  }
}
