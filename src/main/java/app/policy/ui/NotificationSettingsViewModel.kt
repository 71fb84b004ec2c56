/*
 * Supplies notification settings to a view. Settings text flows from a use case into LiveData, and
 * the email and push opt-in flags live in StateFlows. Calling subscribeToEvents starts both loads.
 * The flags stay false until the user fetch emits and they are reread from preference storage. The
 * two setters call update use cases and publish only successful results.
 */
package app.policy.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account2.UpdateEmailAgreedUseCase
import app.account2.UpdatePushAgreedUseCase
import app.base2.BaseViewModel
import app.data.UserRepository
import app.delivery.GetDeliveryNotificationSettingUseCase
import app.preferences.PreferenceStorage
import app.resource.ResourceHelper
import resource.Resource
import app.rx2.addTo
import com.useinsider.insider.Insider
import io.cyvenor.tada.rider.data.legacy.app.NotificationSound
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NotificationSettingsViewModel(
    private val userRepository: UserRepository,
    private val preference: PreferenceStorage,
    private val resourceProvider: ResourceHelper,
    private val getDeliveryNotificationSettingUseCase: GetDeliveryNotificationSettingUseCase,
    private val setEmailNotificationUseCase: UpdateEmailAgreedUseCase,
    private val setPushNotificationUseCase: UpdatePushAgreedUseCase
) : BaseViewModel() {

    /**
     * Both flags start false, so observers see them disabled until the fetch in subscribeToEvents
     * emits or a setter succeeds.
     */
    private val _emailEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val _pushEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val _settingsData = MutableLiveData<GetDeliveryNotificationSettingUseCase.NotificationSettingUiModel>()

    val settingsData: LiveData<GetDeliveryNotificationSettingUseCase.NotificationSettingUiModel>
        get() = _settingsData

    val emailEnabled: StateFlow<Boolean>
        get() = _emailEnabled.asStateFlow()

    val pushEnabled: StateFlow<Boolean>
        get() = _pushEnabled.asStateFlow()

    /**
     * This reads through to the repository on every access, with no caching here.
     */
    val notificationSound: NotificationSound
        get() = userRepository.getNotificationSound()

    private fun loadSettings() {
        safeRun(viewModelScope) {
            val result = getDeliveryNotificationSettingUseCase(
                GetDeliveryNotificationSettingUseCase.Param(resourceProvider.getFallbackString())
            )
            // Any non-success result leaves settingsData unset, so observers receive no value
            // rather than an error.
            if (result is Resource.SuccessState) {
                _settingsData.value = result.data
            }
        }
    }

    fun setEmailNotification(enabled: Boolean) {
        safeRun(viewModelScope) {
            val result = setEmailNotificationUseCase(UpdateEmailAgreedUseCase.Param(enabled))
            if (result is Resource.SuccessState) {
                // The flow takes the value the use case returned, not the requested one. Emitting
                // the current value again does not notify StateFlow collectors.
                _emailEnabled.emit(result.data)
            }
        }
    }

    fun setPushNotification(enabled: Boolean) {
        safeRun(viewModelScope) {
            val result = setPushNotificationUseCase(UpdatePushAgreedUseCase.Param(enabled))
            if (result is Resource.SuccessState) {
                // Insider is given the requested value, while the flow below gets result.data, so
                // the two can differ.
                Insider.Instance.getCurrentUser().setPushOptin(enabled)
                _pushEnabled.emit(result.data)
            }
        }
    }

    fun subscribeToEvents() {
        // The settings load starts first, so it runs alongside the user fetch below.
        loadSettings()
        // Work runs on the io scheduler and results are observed on the main thread. The flag
        // writes below therefore happen on the main thread.
        userRepository.fetchMeResource().asObservable()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { startLoading2() }
            .doFinally { endLoading2() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The emitted item is ignored, and both flags are reread from preference storage
                // on every emission.
                _emailEnabled.value = preference.isEmailNotiEnable()
                _pushEnabled.value = preference.isAdPush()
            }
            .addTo(disposables)
    }
}
