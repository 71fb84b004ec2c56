/*
 * True only when the event holds a message whose data has a non-null type entry.
 */
package io.cyvenor.tada.rider.view.main

import event.ValueEvent
import io.cyvenor.tada.rider.data.legacy.app.MyRemoteMessage

private object HasMessageTypePredicate : (ValueEvent<MyRemoteMessage>) -> Boolean {
    override fun invoke(it: ValueEvent<MyRemoteMessage>): Boolean = it.get()?.data?.get("type") != null
}
