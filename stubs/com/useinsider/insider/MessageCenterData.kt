// Stand-in for the Insider SDK's message-center callback (com.useinsider:insider, not on Maven
// Central).
package com.useinsider.insider

import org.json.JSONArray

fun interface MessageCenterData {
    fun loadMessageCenterData(messages: JSONArray)
}
