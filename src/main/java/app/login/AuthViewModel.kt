/*
 * Holds login-screen state for refreshing an OAuth token, loading the user and showing a
 * banned-account bottom sheet. refreshAuthToken and loadUser each start a coroutine, run their use
 * case through executeSafely, and post the returned Resource to their own LiveData. The bottom
 * sheet's visibility lives in a StateFlow, and tapping its support link hides the sheet before
 * sending a one-shot sign-out event.
 */
package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account2.OAuthLoginUseCase
import app.account2.ShouldFetchUseCase
import app.base2.BaseViewModel
import app.preferences.PreferenceStorage
import resource.Resource
import io.cyvenor.tada.rider.data.legacy.easiway.params.GrantType
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AuthViewModel(
    private val preference: PreferenceStorage,
    private val loginUseCase: OAuthLoginUseCase,
    private val getUserUseCase: ShouldFetchUseCase
) : BaseViewModel() {

    /**
     * Written with .value, which has to happen on the main thread; viewModelScope's default
     * dispatcher provides that.
     */
    private val mutableUserLiveData = MutableLiveData<Resource<Any?>>()
    val userLiveData: LiveData<Resource<Any?>> get() = mutableUserLiveData

    private val mutableRefreshLiveData = MutableLiveData<Resource<Any?>>()
    val refreshLiveData: LiveData<Resource<Any?>> get() = mutableRefreshLiveData

    /**
     * Only hideBannedBottomSheet and showBannedBottomSheet change this state, and they only flip visible.
     */
    private val mutableUiState = MutableStateFlow(BannedBottomSheetState(false))
    val uiStateFlow: StateFlow<BannedBottomSheetState> = mutableUiState.asStateFlow()

    /**
     * This flow has no replay or buffer, so an event emitted while nothing is collecting is
     * dropped.
     */
    private val mutableSignOutEvents = MutableSharedFlow<Unit>()
    val signOutFlow = mutableSignOutEvents.asSharedFlow()

    fun refreshAuthToken(refreshToken: String, imei: String) {
        viewModelScope.launch {
            // Builds a refresh-token grant, so only the refresh token and imei go into the
            // request.
            val param =
                OAuthParam(
                    grant_type = GrantType.REFRESH_TOKEN.value,
                    imei = imei,
                    refresh_token = refreshToken
                )
            val result = loginUseCase.executeSafely(param)
            mutableRefreshLiveData.value = result
        }
    }

    fun loadUser() {
        viewModelScope.launchSafely {
            val result = getUserUseCase.executeSafely(ShouldFetchUseCase.FetchParam(true))
            mutableUserLiveData.value = result
        }
    }

    fun hideBannedBottomSheet() {
        // copy(false) sets visible, the only constructor argument, and update applies it
        // atomically against the current state.
        mutableUiState.update { it.copy(false) }
    }

    fun onClickBannedBottomSheetSupportUrl() {
        launchWithCatching {
            // The sheet is hidden first, so the state is already false when sign-out collectors
            // react.
            hideBannedBottomSheet()
            mutableSignOutEvents.emit(Unit)
        }
    }

    fun updateLanguage(language: String) {
        preference.restartToChangeLanguage = language
    }

    fun showBannedBottomSheet() {
        mutableUiState.update { it.copy(true) }
    }
}
