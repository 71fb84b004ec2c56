// Stands for the Sendbird SDK's keys of the channel change-log state (com.sendbird.android
// ChangeLogKeys): one sync token and one list of synced channel urls per list order.
package com.sendbird.android

import com.sendbird.android.ChannelQuery.ChannelOrder

internal object ChangeLogKeys {
    private fun suffix(order: ChannelOrder) = when (order) {
        ChannelOrder.LATEST_LAST_MESSAGE -> "LASTMESSAGE"
        ChannelOrder.CHRONOLOGICAL -> "CHRONOLOGICAL"
        ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> "ALPHABETICAL"
        ChannelOrder.METADATA_VALUE_ALPHABETICAL -> "METADATA_ALPHABETICAL"
    }

    @JvmStatic
    fun syncTokenKey(order: ChannelOrder) = "KEY_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_" + suffix(order)

    /** The key ChannelSyncManager reads each order's synced urls under. */
    @JvmStatic
    fun syncedUrlsKey(order: ChannelOrder) = "KEY_SYNCED_CHANNEL_URLS_BY_" + suffix(order)
}
