package app.home

import androidx.biometric.BiometricPrompt
import androidx.lifecycle.viewModelScope
import app.usecase3.SaveInitializationVectorUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import io.cyvenor.tada.rider.data.legacy.app.MyRemoteMessage
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class MainViewModel @Inject constructor(
    private val getUpdateInitializationVectorUseCase: SaveInitializationVectorUseCase
) : BaseViewModel<HomeState, HomeEvent, HomeEffect>(
    initialState = HomeState()
) {
    override fun event(event: HomeEvent) {
        when (event) {
            is HomeEvent.OnEmailInputFinished -> invokeWithMessage(
                MyRemoteMessage(
                    data = mapOf(Pair("type","email"),Pair("email",event.email))
                )
            )
            is HomeEvent.OnNewMessageReceived -> invokeWithMessage(
                event.message
            )
            is HomeEvent.OnBiometricSettingClicked -> {
                viewModelScope.launch {
                    launchBiometricPrompt(event)
                }
            }
        }
    }

    private suspend fun launchBiometricPrompt(event: HomeEvent.OnBiometricSettingClicked) {
        // The biometric prompt is shown from the main thread, so the availability check, cipher
        // creation and authenticate call are all switched there.
        withContext(Dispatchers.Main) {
            if (isBiometricAvailable(event.context)) {
                val cipher = textHelperFromViewModel.createCipher()
                // If biometricPrompt is null, no prompt is shown and no error is raised. The
                // cipher is wrapped in a CryptoObject so it is tied to this authentication.
                biometricPrompt?.authenticate(
                    textHelperFromViewModel.createPromptInfo(event.context),
                    BiometricPrompt.CryptoObject(cipher)
                )
            }
        }
    }

    private fun invokeWithMessage(
        message: MyRemoteMessage
    ) {
        // Each message gets its own one-item flow launched in viewModelScope, so handling stops
        // when the ViewModel is cleared.
        TypedMessageFlow(flowOf(message))
            .onEach { handleRemoteMessage(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Always true, so biometric settings are always reported as enabled.
     */
    override fun isBiometricSettingEnable(): Boolean {
        return true
    }

    private fun submitEmail(email: String) {
        viewModelScope.launch {
            getUpdateInitializationVectorUseCase.runInScope(
                SaveInitializationVectorUseCase.InitializationVectorParam(
                    email = email
                )
            )
        }
    }

    // Passes on only messages whose data carries a "type" entry.
    class TypedMessageFlow(private val flow: Flow<MyRemoteMessage>) : Flow<MyRemoteMessage> {
        override suspend fun collect(collector: FlowCollector<MyRemoteMessage>) =
            flow.collect(object : FlowCollector<MyRemoteMessage> {
                override suspend fun emit(value: MyRemoteMessage) {
                    value.run {
                        // A message whose "type" entry is missing or null is dropped silently.
                        // Email events always set "type".
                        if(data["type"]!=null) {
                            collector.emit(value)
                        }
                    }
                }
            })

    }

}
