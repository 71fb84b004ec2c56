/*
 * Sends birth-date or gender updates through the update use case and reports each outcome as a
 * one-shot event on its own shared flow, which the screen collects. Each update runs via
 * launchTask in viewModelScope. Success or error emits an event, while Loading emits nothing.
 * Corporate info is read directly from the repository.
 */
package io.cyvenor.tada.rider.view.setting

import androidx.lifecycle.viewModelScope
import app.account2.UpdateUserUseCase
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateModel
import app.base2.BaseViewModel
import resource.Resource
import app.analytics.AnalyticsTracker
import app.data.UserRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ProfileViewModel(
    private val userRepository: UserRepository,
    private val updateUserUseCase: UpdateUserUseCase,
    private val logger: AnalyticsTracker
) : BaseViewModel() {

    /**
     * No replay or buffer: an event emitted with no active collector is dropped, so the screen
     * must collect before an update finishes.
     */
    private val birthEvents = MutableSharedFlow<Any>()

    private val genderEvents = MutableSharedFlow<Any>()

    fun getCorporateInfo(): CorporateModel = userRepository.corporateInfo()

    fun observeBirth() = birthEvents.asSharedFlow()

    fun observeGender() = genderEvents.asSharedFlow()

    fun updateBirth(birth: String) {
        launchTask(viewModelScope) {
            val result =
                updateUserUseCase.execute(UpdateUserUseCase.Params(birth = birth))

            when (result) {
                is Resource.Success -> birthEvents.emit(UpdateBirthEvent.Success)
                is Resource.DataResultError -> birthEvents.emit(UpdateBirthEvent.Error(result.error?.message))
                // Loading is matched only to keep the when exhaustive and produces no event.
                Resource.Loading -> {}
            }
        }
    }

    fun updateGender(gender: String) {
        launchTask(viewModelScope) {
            val result =
                updateUserUseCase.execute(UpdateUserUseCase.Params(gender = gender))

            when (result) {
                is Resource.Success -> {
                    // The analytics property is set before the success event, with an empty string
                    // when the updated data has no gender.
                    logger.setUserProperty("gender", result.data.gender ?: "")
                    genderEvents.emit(UpdateGenderEvent.Success)
                }
                is Resource.DataResultError -> genderEvents.emit(UpdateGenderEvent.Error(result.error?.message))
                Resource.Loading -> {}
            }
        }
    }
}
