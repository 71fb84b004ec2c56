/*
 * Sends an identifier change through the use case on the view model's coroutine scope. The outcome
 * is published as a Resource through read-only LiveData, so observers see each finished attempt.
 */
package io.cyvenor.tada.rider.view.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.ChangeIdentifierParam
import resource.Resource
import app.account2.ChangeIdentifierUseCase

class LinkSocialAccountViewModel(private val changeIdentifierUseCase: ChangeIdentifierUseCase) : BaseViewModel() {
    private val result = MutableLiveData<Resource<*>>()

    fun changeIdentifier(param: ChangeIdentifierParam) {
        launchCoroutine(viewModelScope) {
            // Success or error from executeSafely is posted unchanged, and no Loading value is set
            // before the call.
            val response = changeIdentifierUseCase.executeSafely(param)
            result.setValue(response)
        }
    }

    /**
     * Returns the mutable holder typed as LiveData, so callers can only observe it.
     */
    fun getResult(): LiveData<Resource<*>> {
        return result
    }

}
