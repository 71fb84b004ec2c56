/*
 * Backs a delivery notification settings screen. It reads a setting model from the saved state,
 * exposes its notification type items as LiveData, and sends each change to the sender or receiver
 * use case depending on the model's type. Every request is wrapped in the base loading indicator,
 * and a successful response's data replaces the whole item list.
 */
package io.cyvenor.tada.rider.view.deliverynotification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import provider.ResourceProvider
import io.cyvenor.tada.rider.core.domain.delivery.ToggleReceiverNotificationParam
import io.cyvenor.tada.rider.core.domain.delivery.ToggleSenderNotificationParam
import io.cyvenor.tada.rider.model.DeliveryNotificationSettingUiModel
import io.cyvenor.tada.rider.model.DeliveryNotificationType
import io.cyvenor.tada.rider.model.NotificationTypeItem
import kotlinx.coroutines.launch
import resource.Resource
import app.delivery.ToggleReceiverNotificationUseCase
import app.delivery.ToggleSenderNotificationUseCase
import app.resource2.ResourceStatus
import resource.data
import resource.status

class DeliveryNotificationViewModel(
    savedStateHandle: SavedStateHandle,
    private val toggleSenderNotificationUseCase: ToggleSenderNotificationUseCase,
    private val toggleReceiverNotificationUseCase: ToggleReceiverNotificationUseCase,
    private val resourceProvider: ResourceProvider
) : BaseViewModel() {

    /**
     * Read from the saved state under "EXTRA_SETTING_INFO"; when absent it is null, and any later
     * submit or toggle throws IllegalArgumentException inside its coroutine.
     */
    val settingUiModel: DeliveryNotificationSettingUiModel? =
        savedStateHandle.get<DeliveryNotificationSettingUiModel>("EXTRA_SETTING_INFO")

    private val defaultItems by lazy { settingUiModel?.items ?: emptyList() }
    /**
     * Reading defaultItems here forces the lazy value at construction, so the list starts as the
     * model's items, or empty when the model is null.
     */
    private val itemsLiveData: MutableLiveData<List<NotificationTypeItem>> = MutableLiveData(defaultItems)
    val liveItems: LiveData<List<NotificationTypeItem>>
        get() = itemsLiveData

    /**
     * Sends the receiver notification setting of [item], showing loading while the request runs.
     *
     * @return the [Resource] returned by the use case
     */
    private suspend fun toggleReceiverNotification(
        model: DeliveryNotificationSettingUiModel,
        item: NotificationTypeItem
    ): Resource<Any> {
        showLoading()
        // The request carries item.checked as it stands, so callers must set the wanted state on
        // the item before calling.
        val param = ToggleReceiverNotificationParam(model.id, item.typeId, item.checked, resourceProvider.currentLanguage())
        val result = toggleReceiverNotificationUseCase.executeSafely(param)
        hideLoading()
        return result
    }

    /**
     * Sends the sender notification setting of [item], showing loading while the request runs.
     *
     * @return the [Resource] returned by the use case
     */
    private suspend fun toggleSenderNotification(
        model: DeliveryNotificationSettingUiModel,
        item: NotificationTypeItem
    ): Resource<Any> {
        showLoading()
        val param = ToggleSenderNotificationParam(model.id, item.typeId, item.checked, resourceProvider.currentLanguage())
        val result = toggleSenderNotificationUseCase.executeSafely(param)
        hideLoading()
        return result
    }

    /**
     * Requests run one after another in a single coroutine, each suspending until the previous one
     * returns; an empty list sends nothing.
     */
    fun submitItems(items: List<NotificationTypeItem>) {
        viewModelScope.launch {
            items.forEach { item ->
                val result =
                    when (settingUiModel?.type) {
                        DeliveryNotificationType.SENDER ->
                            toggleSenderNotification(settingUiModel, item)
                        DeliveryNotificationType.RECEIVER ->
                            toggleReceiverNotification(settingUiModel, item)
                        else -> throw IllegalArgumentException("Unsupported notification Type")
                    }
                // Only the response for the last item updates the list
                if (item == items.last() && result.status == ResourceStatus.SUCCESS) {
                    // A null payload ends the coroutine without touching the list.
                    val list = result.data as List<NotificationTypeItem>? ?: return@launch
                    itemsLiveData.value = list
                }
            }
        }
    }

    fun setAllChecked(checked: Boolean) {
        // Only items not yet in the target state are sent. For example, with checked = true and
        // items [on, off, off], two requests go out.
        val newItems =
            itemsLiveData.value?.filter { it.checked == !checked }
                ?.map { it.apply { this.checked = checked } } ?: emptyList()
        submitItems(newItems)
    }

    /**
     * Unlike submitItems, a single toggle updates the list from its own successful response; on
     * failure the list keeps its current contents.
     */
    fun toggleItem(item: NotificationTypeItem) {
        viewModelScope.launch {
            val result =
                when (settingUiModel?.type) {
                    DeliveryNotificationType.SENDER -> toggleSenderNotification(settingUiModel, item)
                    DeliveryNotificationType.RECEIVER -> toggleReceiverNotification(settingUiModel, item)
                    else -> throw IllegalArgumentException("Unsupported notification Type")
                }
            if (result.status == ResourceStatus.SUCCESS) {
                (result.data as List<NotificationTypeItem>?)?.let {
                    itemsLiveData.value = it
                }
            }
        }
    }

    companion object

    // BaseViewModel's loading indicator, under the names the toggles use.
    private fun showLoading() = startLoading()

    private fun hideLoading() = endLoading()
}
