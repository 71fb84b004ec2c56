/*
 * Sends gender and birth changes to the user update use case on the view model scope, and reports
 * each result as a one-shot event on its own shared flow. A gender success also records the
 * returned gender as an analytics user attribute; loading results emit nothing.
 */
package io.cyvenor.tada.rider.view.setting

import app.account2.UpdateUserUseCase
import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.data.UserRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import resource.Resource

internal class SettingViewModel(
    private val userRepository: UserRepository,
    private val updateUserUseCase: UpdateUserUseCase,
    private val logger: AnalyticsTracker,
) : BaseViewModel() {

    /**
     * With no replay and no buffer, emit suspends until collectors take the event, and an event
     * emitted while nothing collects is lost, so the screen should collect before calling the
     * update methods.
     */
    private val genderEvents: MutableSharedFlow<GenderEvent> =
        MutableSharedFlow()
    private val birthEvents: MutableSharedFlow<BirthEvent> =
        MutableSharedFlow()

    fun genderEvents(): SharedFlow<GenderEvent> =
        genderEvents.asSharedFlow()

    fun birthEvents(): SharedFlow<BirthEvent> =
        birthEvents.asSharedFlow()

    fun updateGender(gender: String) {
        viewModelScope.launchSafely {
            when (val res =
                updateUserUseCase.executeSafely(UpdateUserUseCase.Param(gender = gender))) {
                is Resource.Success -> {
                    // Logs the gender the use case returned rather than the argument, and a null
                    // gender becomes an empty string.
                    logger.setUserAttribute("gender", res.data.gender.orEmpty())
                    genderEvents.emit(GenderEvent.Success)
                }
                is Resource.DataResultError -> genderEvents.emit(GenderEvent.Error(res.error?.message))
                Resource.Loading -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Unlike the gender update, a successful birth update sets no analytics attribute.
     */
    fun updateBirth(birth: String) {
        viewModelScope.launchSafely {
            when (val res =
                updateUserUseCase.executeSafely(UpdateUserUseCase.Param(birth = birth))) {
                is Resource.Success -> {
                    birthEvents.emit(BirthEvent.Success)
                }
                is Resource.DataResultError -> birthEvents.emit(BirthEvent.Error(res.error?.message))
                Resource.Loading -> {
                    // do nothing
                }
            }
        }
    }
}
