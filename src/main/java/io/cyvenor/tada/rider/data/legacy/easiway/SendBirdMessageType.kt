/*
 * Enum of SendBird message types whose lookup matches an exact constant name and returns null
 * otherwise.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

enum class SendBirdMessageType {
    MESG,
    FILE,
    ADMM;

    companion object {
        private val map: Map<String, SendBirdMessageType> = values().associateBy { it.name }
        fun fromName(name: String?) = map[name]
    }
}
