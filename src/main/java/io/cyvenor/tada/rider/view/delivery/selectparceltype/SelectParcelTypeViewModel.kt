/*
 * Loads parcel types through the injected use case on the view model's scope and exposes them as
 * read-only LiveData, which gets a value only once loadParcelTypes succeeds.
 */
package io.cyvenor.tada.rider.view.delivery.selectparceltype

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import io.cyvenor.tada.rider.core.domain.delivery.ParcelTypeListUseCase
import io.cyvenor.tada.rider.core.domain.delivery.ParcelTypeDomainModel
import kotlinx.coroutines.launch
import app.resource2.ResourceStatus
import resource.data
import resource.status

internal class SelectParcelTypeViewModel(
    val getEnableParcelTagUseCase: ParcelTypeListUseCase,
) : BaseViewModel() {

    private val parcelTypes = MutableLiveData<List<ParcelTypeDomainModel>>()

    fun getParcelTypes(): LiveData<List<ParcelTypeDomainModel>> {
        return parcelTypes
    }

    fun loadParcelTypes() {
        viewModelScope.launch {
            val parcelTypes = getEnableParcelTagUseCase(Unit)
            // A non-success result, or a success with null data, leaves the previous list in
            // place, so observers see no change and no error.
            if (parcelTypes.status == ResourceStatus.SUCCESS) {
                parcelTypes.data?.let { this@SelectParcelTypeViewModel.parcelTypes.value = it }
            }
        }
    }
}
