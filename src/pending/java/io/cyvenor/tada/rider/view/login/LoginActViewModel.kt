/*
 * Backs a login screen. It stores the chosen language in preferences, renews the OAuth session
 * with a refresh token and the device IMEI, and loads the current user. Each asynchronous call
 * writes its Resource into its own MutableLiveData, and the screen observes these through
 * read-only getters. A later call of the same kind replaces the earlier value.
 */
package io.cyvenor.tada.rider.view.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import com.prisania.easiway.ewsharedlibrary.Models.Params.GrantType
import com.prisania.easiway.ewsharedlibrary.Models.Params.OAuthParam
import kotlinx.coroutines.launch
import app.location4.FusedLocationProviderClient2 as FusedLocationProviderClient
import app.preferences.PreferenceStorage as Preference
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase
import resource.Resource
import usecase.GetUserUseCase
import app.account2.OAuthLoginUseCase as LoginUseCase

class LoginActViewModel(
    private val preference: Preference,
    private val loginUseCase: LoginUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val getRegionUseCase: GetRegionUseCase,
    private val fusedLocationProviderClient: FusedLocationProviderClient,
) : BaseViewModel() {

    /**
     * Refresh-token login outcomes and user fetches go to separate holders, so observers can tell
     * the two calls apart.
     */
    private val refreshResult = MutableLiveData<Resource<*>>()
    private val userResult = MutableLiveData<Resource<*>>()

    val user: LiveData<Resource<*>>
        get() = userResult

    fun fetchUser() {
        launchCoroutine(viewModelScope) {
            // GetUserParam is built with true here, as in loadUserAndLogEvent of
            // LoginLinkedAccountViewModel.
            userResult.setValue(getUserUseCase.execute(GetUserUseCase.GetUserParam(true)))
        }
    }

    fun getRefreshResult(): LiveData<Resource<*>> {
        return refreshResult
    }

    fun updateLanguage(language: String) {
        preference.setLanguage(language)
    }

    fun refreshLogin(refreshToken: String, imei: String) {
        // Unlike fetchUser, this launches directly on viewModelScope and does not go through
        // launchCoroutine.
        viewModelScope.launch {
            // Builds a refresh-token grant that sets only the grant type, the token and the IMEI,
            // so every other OAuthParam field keeps its default.
            val params = OAuthParam(
                grantType = GrantType.REFRESH_TOKEN.value,
                refreshToken = refreshToken,
                imei = imei
            )

            refreshResult.setValue(loginUseCase.execute(params))
        }
    }

}
