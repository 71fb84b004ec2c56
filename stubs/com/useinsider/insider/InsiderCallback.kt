// Stand-in for the Insider SDK's callback interface (com.useinsider:insider, not on Maven Central).
package com.useinsider.insider

import org.json.JSONObject

fun interface InsiderCallback {
    fun doAction(payload: JSONObject, type: InsiderCallbackType)
}
