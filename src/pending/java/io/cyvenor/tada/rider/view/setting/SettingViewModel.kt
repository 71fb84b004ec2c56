package io.cyvenor.tada.rider.view.setting

import app.account2.UpdateUserUseCase
import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.data.UserRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.resource2.Resource

internal class SettingViewModel(
    private val userRepository: UserRepository,
    private val updateUserUseCase: UpdateUserUseCase,
    private val logger: AnalyticsTracker,
) : BaseViewModel() {

    /**
     * Default arguments give no replay and no buffer. Emit suspends until every current collector
     * takes the event, and an event emitted while nothing collects is lost.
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
                updateUserUseCase.execute(UpdateUserUseCase.UpdateUserParam(gender = gender))) {
                is Resource.SuccessState -> {
                    // The attribute comes from the user returned by the update, not the argument.
                    // A null gender is recorded as an empty string.
                    logger.setUserAttribute("gender", res.data.gender.orEmpty())
                    genderEvents.emit(GenderEvent.Success)
                }
                is Resource.ErrorState -> genderEvents.emit(GenderEvent.Error(res.errorModel?.message))
                // Loading produces no event, so collectors only ever see Success or Error.
                Resource.LoadingState -> {
                    // do nothing
                }
            }
        }
    }

    fun updateBirth(birth: String) {
        viewModelScope.launchSafely {
            when (val res =
                updateUserUseCase.execute(UpdateUserUseCase.UpdateUserParam(birth = birth))) {
                is Resource.SuccessState -> {
                    birthEvents.emit(BirthEvent.Success)
                }
                is Resource.ErrorState -> birthEvents.emit(BirthEvent.Error(res.errorModel?.message))
                Resource.LoadingState -> {
                    // do nothing
                }
            }
        }
    }
}
