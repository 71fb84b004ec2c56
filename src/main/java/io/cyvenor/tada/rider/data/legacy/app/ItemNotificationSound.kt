/*
 * Pairs a sound name with a checked state read on demand and an optional click action.
 */
package io.cyvenor.tada.rider.data.legacy.app

data class ItemNotificationSound(val sound: String, var isChecked: () -> Boolean, var listener: (() -> Unit)?)
