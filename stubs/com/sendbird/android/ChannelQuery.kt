// Stands for the Sendbird SDK's channel list query (com.sendbird.android.ChannelQuery); the SDK's
// channel sync sources in the tree name only its list orders.
package com.sendbird.android

class ChannelQuery private constructor() {

    /** The orders a channel list is kept in; value is the number stored for an order. */
    enum class ChannelOrder(val value: Int) {
        CHRONOLOGICAL(0),
        LATEST_LAST_MESSAGE(1),
        CHANNEL_NAME_ALPHABETICAL(2),
        METADATA_VALUE_ALPHABETICAL(3);

        companion object {
            /** The order stored under this number; null for a number no order has. */
            @JvmStatic
            fun from(value: Int): ChannelOrder? = values().firstOrNull { it.value == value }
        }
    }
}
