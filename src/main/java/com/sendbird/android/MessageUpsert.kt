/*
 * Records a single message change: the message before (null when none existed), the message after,
 * and the pending-state transition linking them. Equality and hashing use all three fields, and
 * toString prints the transition followed by each side's description and id.
 */
package com.sendbird.android

internal class MessageUpsert(
    private val previousMessage: BaseMessage?,
    private val upsertedMessage: BaseMessage,
    private val type: PendingTransition
) {
    override fun toString(): String {
        return ("[" + type + "] "
                + previousMessage?.describe() + '[' + previousMessage?.messageId + ']' + " -> " + upsertedMessage.describe() + '[' + upsertedMessage.messageId + ']')
    }

    override fun equals(obj: Any?): Boolean {
        return if (this === obj) true else if (obj is MessageUpsert) {
            previousMessage == obj.previousMessage && upsertedMessage == obj.upsertedMessage && type == obj.type
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // A null previous message contributes 0, matching equals, where two nulls compare equal.
        var result = previousMessage?.hashCode() ?: 0
        result = 31 * result + upsertedMessage.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    fun getType(): PendingTransition {
        return type
    }

    internal enum class PendingTransition {
        PENDING_CREATED, PENDING_TO_FAILED, PENDING_TO_SUCCEEDED, FAILED_TO_SUCCEEDED, FAILED_TO_PENDING, NOTHING
    }
}
