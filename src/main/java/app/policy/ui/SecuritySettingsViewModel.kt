/*
 * Backs the security settings screen with IMEI-based calls and in-memory biometric state. Two
 * coroutine-launched actions each take an IMEI string, run a use case through executeSafely and
 * publish its Resource result to LiveData that the screen observes. Fetch results are wrapped in
 * ActionEvent, while delete results are posted bare, so observers of the two streams handle them
 * differently. A BiometricPrompt.CryptoObject is held between the setter and the getter.
 */
package app.policy.ui

import app.base2.BaseViewModel

import app.data.UserRepository

import app.preferences.PreferenceStorage

import app.account2.ImeiUseCase
import app.account2.LoadByImeiUseCase

import resource.Resource
import io.cyvenor.tada.rider.data.legacy.easiway.TokenModel

import app.livedata.ActionEvent

import androidx.biometric.BiometricPrompt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

class SecuritySettingsViewModel(
    private val userRepository: UserRepository,
    private val preferenceStorage: PreferenceStorage,
    private val getLongRefreshTokenUseCase: LoadByImeiUseCase,
    private val deleteLongRefreshTokenUseCase: ImeiUseCase
) : BaseViewModel() {

    /**
     * Null until setBiometricAuthenticator runs, and kept only as long as this ViewModel lives.
     */
    private var biometricAuthenticator: BiometricPrompt.CryptoObject? = null

    /**
     * Private mutable backing field; callers only see the read-only getLongRefreshState view.
     */
    private val longRefreshState = MutableLiveData<ActionEvent<Resource<TokenModel>>>()
    val getLongRefreshState: LiveData<ActionEvent<Resource<TokenModel>>>
        get() = longRefreshState

    private val deleteState = MutableLiveData<Resource<*>>()
    val getDeleteState: LiveData<Resource<*>>
        get() = deleteState

    fun isLoggedIn(): Boolean {
        // Delegates entirely to the repository with the argument true; the Boolean is whatever
        // that check reports.
        return userRepository.checkEnabledBiometricSetting(true)
    }

    fun setLanguage(language: String) {
        preferenceStorage.setRestartToChangeLanguage(language)
    }

    fun refreshLongToken(imei: String) {
        viewModelScope.launch {
            val result = getLongRefreshTokenUseCase.executeSafely(
                LoadByImeiUseCase.ImeiParam(imei)
            )

            // Set through value rather than postValue, because viewModelScope runs on the main
            // dispatcher.
            longRefreshState.value = ActionEvent(result)
        }
    }

    fun deleteLongToken(imei: String) {
        viewModelScope.launch {
            val result = deleteLongRefreshTokenUseCase.executeSafely(
                ImeiUseCase.ImeiParam(imei)
            )

            // With no ActionEvent wrapper, a newly attached observer receives this last result
            // again.
            deleteState.value = result
        }
    }

    fun setBiometricAuthenticator(biometricAuthenticator: BiometricPrompt.CryptoObject) {
        this.biometricAuthenticator = biometricAuthenticator
    }

    fun getBiometricAuthenticator(): BiometricPrompt.CryptoObject? {
        return biometricAuthenticator
    }
}
