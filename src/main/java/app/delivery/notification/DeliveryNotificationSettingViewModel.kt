/*
 * Keeps a delivery notification setting list taken from saved state and sends each checkbox change
 * to the sender or receiver toggle use case, chosen by the setting's type. The list starts from
 * the saved setting's items, is exposed read-only, and is replaced by the list a successful call
 * returns. Single toggles and bulk changes share the same per-item request helpers, which wrap
 * each call in startLoading2 and endLoading2. Error and loading results leave the list unchanged.
 */
package app.delivery.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.delivery.ToggleReceiverNotificationUseCase
import app.delivery.ToggleSenderNotificationUseCase
import app.resource.ResourceHelper
import resource.Resource
import resource.data
import resource.status
import io.cyvenor.tada.R
import app.resource2.ResourceStatus
import io.cyvenor.tada.rider.core.domain.delivery.ToggleReceiverNotificationParam
import io.cyvenor.tada.rider.core.domain.delivery.ToggleSenderNotificationParam
import io.cyvenor.tada.rider.data.legacy.app.DeliveryNotificationSettingUiModel
import io.cyvenor.tada.rider.data.legacy.app.DeliveryNotificationType
import io.cyvenor.tada.rider.data.legacy.app.NotificationTypeItem
import kotlinx.coroutines.launch

class DeliveryNotificationSettingViewModel(
    savedStateHandle: SavedStateHandle,
    private val toggleSenderNotificationUseCase: ToggleSenderNotificationUseCase,
    private val toggleReceiverNotificationUseCase: ToggleReceiverNotificationUseCase,
    private val resourceProvider: ResourceHelper
) : BaseViewModel() {
    companion object

    val settingInfo: DeliveryNotificationSettingUiModel? =
        savedStateHandle["EXTRA_SETTING_INFO"]

    /**
     * Declared after settingInfo, so the lazy read below sees the saved setting; the first access
     * happens when _mutableItems is built during construction.
     */
    private val items: List<NotificationTypeItem> by lazy { loadInitialItems() }

    private val _mutableItems = MutableLiveData<List<NotificationTypeItem>>(items)

    val mutableItems: LiveData<List<NotificationTypeItem>>
        get() = _mutableItems

    private fun loadInitialItems(): List<NotificationTypeItem> {
        // A missing saved setting yields an empty list.
        return settingInfo?.items ?: emptyList()
    }

    /**
     * Picks only items whose state differs from the target and flips them in place, on the same
     * objects the LiveData already holds. For example, a target of true over [true, false, false]
     * flips and sends two items.
     */
    fun setAllChecked(checked: Boolean) {
        val selected = mutableItems.value
            ?.filter { it.checked == !checked }
            ?.map {
                it.checked = checked
                it
            } ?: emptyList()

        // An empty selection starts a coroutine that sends nothing.
        toggleItemsAsync(selected)
    }

    /**
     * The request carries item.checked as the new state, so the item must already hold the wanted
     * value.
     */
    fun toggleItem(item: NotificationTypeItem) {
        viewModelScope.launch {
            // A null setting, or a type other than SENDER or RECEIVER, throws inside the launched
            // coroutine.
            val result = when (settingInfo?.type) {
                DeliveryNotificationType.SENDER -> toggleSenderNotification(
                    settingInfo,
                    item
                )
                DeliveryNotificationType.RECEIVER -> toggleReceiverNotification(
                    settingInfo,
                    item
                )
                else -> throw IllegalArgumentException("Unsupported notification Type")
            }

            when (result.status) {
                ResourceStatus.SUCCESS -> {
                    // A success without data keeps the current list.
                    result.data?.let { items ->
                        _mutableItems.value = items
                    }
                }
                ResourceStatus.ERROR -> {
                }
                ResourceStatus.LOADING -> {
                }
            }

        }
    }

    /**
     * The loading indicator is started before the param is built and ended only after the use case
     * returns.
     */
    private suspend fun toggleReceiverNotification(
        settingInfo: DeliveryNotificationSettingUiModel,
        item: NotificationTypeItem
    ): Resource<List<NotificationTypeItem>> {
        startLoading2()
        val param = ToggleReceiverNotificationParam(
            id = settingInfo.id,
            type = item.typeId,
            toggle = item.checked,
            lang = resourceProvider.getStringById(R.string.locale)
        )
        val result = toggleReceiverNotificationUseCase.executeSafely(param)
        endLoading2()
        return result
    }

    private suspend fun toggleSenderNotification(
        settingInfo: DeliveryNotificationSettingUiModel,
        item: NotificationTypeItem
    ): Resource<List<NotificationTypeItem>> {
        startLoading2()
        val param = ToggleSenderNotificationParam(
            id = settingInfo.id,
            type = item.typeId,
            toggle = item.checked,
            lang = resourceProvider.getStringById(R.string.locale)
        )
        val result = toggleSenderNotificationUseCase.executeSafely(param)
        endLoading2()
        return result
    }

    /**
     * Requests run one after another in a single coroutine, and each call is awaited before the
     * next item is sent.
     */
    fun toggleItemsAsync(items: List<NotificationTypeItem>) {
        viewModelScope.launch {
            items.forEach { item ->
                val result = when (settingInfo?.type) {
                    DeliveryNotificationType.SENDER -> toggleSenderNotification(
                        settingInfo,
                        item
                    )
                    DeliveryNotificationType.RECEIVER -> toggleReceiverNotification(
                        settingInfo,
                        item
                    )
                    else -> throw IllegalArgumentException("Unsupported notification Type")
                }

                // Only the response for the last toggled item updates the list
                if (item == items.last()) {
                    when (result.status) {
                        ResourceStatus.SUCCESS -> {
                            // Leaving the coroutine here skips nothing, because this branch runs
                            // only for the last item.
                            val data = result.data ?: return@launch
                            _mutableItems.value = data
                        }
                        ResourceStatus.ERROR -> {
                        }
                        ResourceStatus.LOADING -> {
                        }
                    }
                }
            }
        }
    }
}
