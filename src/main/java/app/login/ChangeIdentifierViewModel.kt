/*
 * Runs the identifier-change use case in the view model's scope and publishes the Resource it
 * returns through a read-only LiveData view of a private mutable holder.
 */
package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account2.ChangeIdentifierUseCase
import app.base2.BaseViewModel
import resource.Resource
import io.cyvenor.tada.rider.data.legacy.easiway.params.ChangeIdentifierParam

class ChangeIdentifierViewModel(
    private val changeIdentifierUseCase: ChangeIdentifierUseCase
): BaseViewModel() {
    private val _resultLiveData = MutableLiveData<Resource<Any?>>()
    val resultLiveData: LiveData<Resource<Any?>> get() = _resultLiveData

    fun changeIdentifier(param: ChangeIdentifierParam) {
        viewModelScope.launchSafely {
            // The LiveData keeps only the latest result, so each later call's outcome replaces the
            // one before it.
            _resultLiveData.value = changeIdentifierUseCase.executeSafely(param)
        }
    }
}
