/*
 * Carries an inbox item's deeplink, topic and id, all optional, as a Parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InboxItemPayload(
        val deeplink: String? = null,
        val topicIdentifier: String? = null,
        val inboxItemId: String? = null
) : Parcelable
