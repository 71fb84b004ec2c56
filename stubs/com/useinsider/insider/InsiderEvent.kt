// Stand-in for the Insider SDK's event builder (com.useinsider:insider, not on Maven Central).
// build() queues the event in memory, as the SDK does before it sends; nothing is sent here.
package com.useinsider.insider

class InsiderEvent internal constructor(private val insider: Insider, val name: String) {
    val parameters = mutableMapOf<String, Any?>()

    fun addParameters(params: Map<String, Any?>): InsiderEvent {
        parameters.putAll(params)
        return this
    }

    fun build() {
        insider.taggedEvents.add(this)
    }
}
