/*
 * Each function assigns one property of the builder it extends and returns Unit, so the calls
 * stand one per statement rather than chained.
 */
package app.delivery

import io.cyvenor.tada.rider.data.legacy.app.DeliveryNotificationSettingUiModel
import io.cyvenor.tada.rider.data.legacy.app.DeliveryNotificationType
import io.cyvenor.tada.rider.data.legacy.app.NotificationTypeItem

// The setting builder's fields, set in the call form the settings use cases write.

internal fun DeliveryNotificationSettingUiModel.Builder.setEnable(enable: Boolean) {
    // Overwrites any value the builder held, so the last call wins.
    this.enable = enable
}

internal fun DeliveryNotificationSettingUiModel.Builder.setType(type: DeliveryNotificationType) {
    this.type = type
}

internal fun DeliveryNotificationSettingUiModel.Builder.setId(id: String) {
    // id must be a non-null String.
    this.id = id
}

internal fun DeliveryNotificationSettingUiModel.Builder.setItems(items: List<NotificationTypeItem>) {
    // The list reference is stored as given, so later changes to a mutable list that was passed in
    // show in the builder.
    this.items = items
}
