/*
 * Turns a notification types response into a NotificationTypeItem from its typeId, its title and
 * the caller's activated flag.
 */
@file:JvmName("DeliveryNotificationSettingUiModelKt")

package io.cyvenor.tada.rider.data.legacy.app

import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryNotificationTypesResponse

fun DeliveryNotificationTypesResponse.toNotificationTypeItem(activated: Boolean): NotificationTypeItem {
    return NotificationTypeItem(typeId, title, activated)
}
